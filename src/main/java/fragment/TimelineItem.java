/*
 * Holds one timeline entry read from a GraphQL response: a required type name, optional start and
 * end times, and an optional nested song. TimelineItem.Mapper reads those four fields through a
 * ResponseReader in the order of $responseFields. It hands the song object to Song.Mapper, which
 * reads the song's type name and then passes the rest of its fields to SongFragment.Mapper by way
 * of Fragments.Mapper. Writing runs the other way: each marshaller writes its own fields and then
 * calls the nested object's marshaller, so a TimelineItem is written back in the same shape it was
 * read.
 */
package fragment;

import com.apollographql.apollo.api.FragmentResponseFieldMapper;
import com.apollographql.apollo.api.GraphqlFragment;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings("ALL")
public class TimelineItem implements GraphqlFragment {
  /**
   * The mapper and the marshaller share these indexes: 0 is the type name, 1 the start time, 2 the
   * end time and 3 the song. The fourth argument of each factory marks the field optional, so only
   * __typename is required. Reordering entries without updating both users would read or write the
   * wrong field.
   */
  static final ResponseField[] $responseFields = {ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()), ResponseField.forInt("start_time", "start_time", null, true, Collections.<ResponseField.Condition>emptyList()), ResponseField.forInt("end_time", "end_time", null, true, Collections.<ResponseField.Condition>emptyList()), ResponseField.forObject("song", "song", null, true, Collections.<ResponseField.Condition>emptyList())};

  /**
   * The song selection spreads SongFragment, so any document that uses this definition also has to
   * define that fragment.
   */
  public static final String FRAGMENT_DEFINITION = "fragment TimelineItem on TimelineItem {\n"
      + "  __typename\n"
      + "  start_time\n"
      + "  end_time\n"
      + "  song {\n"
      + "    __typename\n"
      + "    ...SongFragment\n"
      + "  }\n"
      + "}";

  /**
   * The fragment mappers in the query classes check the runtime __typename against this list to
   * decide whether these fields apply.
   */
  public static final List<String> POSSIBLE_TYPES = Collections.unmodifiableList(Arrays.asList( "TimelineItem"));

  final String __typename;

  final Integer start_time;

  final Integer end_time;

  final Song song;

  public TimelineItem(@NotNull String __typename, @Nullable Integer start_time,
      @Nullable Integer end_time, @Nullable Song song) {
    // Only the type name is checked, because the other three response fields are optional and may
    // be null.
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.start_time = start_time;
    this.end_time = end_time;
    this.song = song;
  }

  public String __typename() {
    return this.__typename;
  }

  @Nullable
  public Integer start_time() {
    return this.start_time;
  }

  @Nullable
  public Integer end_time() {
    return this.end_time;
  }

  @Nullable
  public Song song() {
    return this.song;
  }

  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], __typename);
        writer.writeInt($responseFields[1], start_time);
        writer.writeInt($responseFields[2], end_time);
        // A null song is written as a null object rather than skipped, which matches the optional
        // song field.
        writer.writeObject($responseFields[3], song != null ? song.marshaller() : null);
      }
    };
  }

  public static final class Mapper implements ResponseFieldMapper<TimelineItem> {
    /**
     * Created once per Mapper and reused for every song it reads.
     */
    final Song.Mapper songFieldMapper = new Song.Mapper();

    @Override
    public TimelineItem map(ResponseReader reader) {
      final String __typename = reader.readString($responseFields[0]);
      final Integer start_time = reader.readInt($responseFields[1]);
      final Integer end_time = reader.readInt($responseFields[2]);
      // The nested song fields are read inside this callback by the one reused Song.Mapper.
      final Song song = reader.readObject($responseFields[3], new ResponseReader.ObjectReader<Song>() {
        @Override
        public Song read(ResponseReader reader) {
          return songFieldMapper.map(reader);
        }
      });
      return new TimelineItem(__typename, start_time, end_time, song);
    }
  }

  public static class Song {
    /**
     * Entry 0 reads the song's __typename. Entry 1 is a conditional fragment field keyed on that
     * same __typename and limited to type "Song"; readConditional uses it to pick the fragment
     * mapper.
     */
    static final ResponseField[] $responseFields = {ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()), ResponseField.forFragment("__typename", "__typename", Arrays.asList("Song"))};

    final String __typename;

    private final Fragments fragments;

    public Song(@NotNull String __typename, @NotNull Fragments fragments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // Both arguments are required, so a Song always carries a Fragments holder.
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    public String __typename() {
      return this.__typename;
    }

    @NotNull
    public Fragments fragments() {
      return this.fragments;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The fragment fields are written into the same writer as the song's type name, which
          // flattens them into one object.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    public static class Fragments {
      final @NotNull SongFragment songFragment;

      public Fragments(@NotNull SongFragment songFragment) {
        this.songFragment = Utils.checkNotNull(songFragment, "songFragment == null");
      }

      public @NotNull SongFragment songFragment() {
        return this.songFragment;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            final SongFragment $songFragment = songFragment;
            if ($songFragment != null) {
              $songFragment.marshaller().marshal(writer);
            }
          }
        };
      }

      public static final class Mapper implements FragmentResponseFieldMapper<Fragments> {
        final SongFragment.Mapper songFragmentFieldMapper = new SongFragment.Mapper();

        @Override
        public @NotNull Fragments map(ResponseReader reader, @NotNull String conditionalType) {
          SongFragment songFragment = null;
          // If conditionalType is not listed in SongFragment.POSSIBLE_TYPES, songFragment stays
          // null and checkNotNull rejects it with "songFragment == null". A song of any other type
          // therefore fails the whole mapping.
          if (SongFragment.POSSIBLE_TYPES.contains(conditionalType)) {
            songFragment = songFragmentFieldMapper.map(reader);
          }
          return new Fragments(Utils.checkNotNull(songFragment, "songFragment == null"));
        }
      }
    }

    public static final class Mapper implements ResponseFieldMapper<Song> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public Song map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readConditional passes the __typename value in as conditionalType, so Fragments.Mapper
        // can decide which fragment to read.
        final Fragments fragments = reader.readConditional($responseFields[1], new ResponseReader.ConditionalTypeReader<Fragments>() {
          @Override
          public Fragments read(String conditionalType, ResponseReader reader) {
            return fragmentsFieldMapper.map(reader, conditionalType);
          }
        });
        return new Song(__typename, fragments);
      }
    }
  }
}
