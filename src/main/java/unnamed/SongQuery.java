/*
 * Describes a GraphQL query that fetches one song by ID and maps the response into immutable Java
 * value objects. A caller creates SongQuery with a uuid, either directly or through Builder.
 * Variables exposes that uuid both as a map and as a marshaller that writes it as an ID scalar.
 * After sending QUERY_DOCUMENT, the runtime calls responseFieldMapper. Parsing then runs
 * Data.Mapper, then Song.Mapper, then Fragments.Mapper, then SongFragment.Mapper, each reading one
 * nesting level. Every value class caches its toString and hashCode in transient volatile fields
 * after the first call.
 */
package unnamed;

import com.apollographql.apollo.api.FragmentResponseFieldMapper;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;

import fragment.SongFragment;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import type.CustomType;

public final class SongQuery implements Query<SongQuery.Data, SongQuery.Data, SongQuery.Variables> {
  /**
   * Returned unchanged by operationId() as a fixed identifier for this operation, alongside the
   * full document text from queryDocument().
   */
  public static final String OPERATION_ID = "860d612a76de29dd19c6f19268c99516e540e5d79415d1946ba3f163711715db";

  /**
   * The document selects song(id: $uuid) and spreads SongFragment, which spreads LinkDetail under
   * four link fields. The names here must match the ones the mappers read, such as "song" in
   * Data.$responseFields.
   */
  public static final String QUERY_DOCUMENT = "query Song($uuid: ID!) {\n"
      + "  song(id: $uuid) {\n"
      + "    __typename\n"
      + "    ...SongFragment\n"
      + "  }\n"
      + "}\n"
      + "fragment SongFragment on Song {\n"
      + "  __typename\n"
      + "  uuid\n"
      + "  title\n"
      + "  subtitle\n"
      + "  label\n"
      + "  album\n"
      + "  year\n"
      + "  cover\n"
      + "  external_links {\n"
      + "    __typename\n"
      + "    deezer {\n"
      + "      __typename\n"
      + "      ...LinkDetail\n"
      + "    }\n"
      + "    itunes {\n"
      + "      __typename\n"
      + "      ...LinkDetail\n"
      + "    }\n"
      + "    spotify {\n"
      + "      __typename\n"
      + "      ...LinkDetail\n"
      + "    }\n"
      + "    youtube {\n"
      + "      __typename\n"
      + "      ...LinkDetail\n"
      + "    }\n"
      + "  }\n"
      + "}\n"
      + "fragment LinkDetail on ExternalLink {\n"
      + "  __typename\n"
      + "  id\n"
      + "  link\n"
      + "  image\n"
      + "}";

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "Song";
    }
  };

  private final SongQuery.Variables variables;

  /**
   * The query declares $uuid as ID!, so a null uuid is rejected here, before any Variables object
   * is built.
   */
  public SongQuery(String uuid) {
    Utils.checkNotNull(uuid, "uuid == null");
    variables = new SongQuery.Variables(uuid);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<Data> responseFieldMapper() {
    // A fresh mapper is created per call. Each Data.Mapper owns a Song.Mapper, which owns a
    // Fragments.Mapper, so one parse walks the whole chain.
    return new Data.Mapper();
  }

  @Override
  public Data wrapData(Data data) {
    // Data is both the raw and the wrapped type in Query<Data, Data, Variables>, so no conversion
    // happens.
    return data;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private String uuid;

    Builder() {
    }

    public Builder uuid(String uuid) {
      this.uuid = uuid;
      return this;
    }

    /**
     * Builder.uuid accepts null, so the check is repeated here to fail before construction.
     */
    public SongQuery build() {
      Utils.checkNotNull(uuid, "uuid == null");
      return new SongQuery(uuid);
    }
  }

  public static final class Variables extends Operation.Variables {
    /**
     * Holds the same uuid as the field, keyed by the GraphQL variable name. Callers only see it
     * through an unmodifiable view, and transient keeps it out of Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<String, Object>();

    private final String uuid;

    Variables(String uuid) {
      this.uuid = uuid;
      this.valueMap.put("uuid", uuid);
    }

    public String uuid() {
      return uuid;
    }

    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Written as the custom scalar CustomType.ID to match the $uuid: ID! declaration. The
          // key must stay "uuid", the same key used in valueMap.
          writer.writeCustom("uuid", CustomType.ID, uuid);
        }
      };
    }
  }

  public static class Song {
    /**
     * Entry 0 reads the non-null __typename string. Entry 1 is a fragment field conditioned on
     * type "Song". It is read through readConditional, so the fragment's fields come from the same
     * JSON object.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forFragment("__typename", "__typename", Arrays.asList("Song"))
    };

    final String __typename;

    private final Fragments fragments;

    public Song(String __typename, Fragments fragments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public Fragments fragments() {
      return this.fragments;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Fragment fields go into the same writer after __typename, flattening them into the
          // song object rather than nesting them under a separate key.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      // Built once on first call. Concurrent first calls may each build it, but they produce equal
      // strings.
      if (this.$toString == null) {
        this.$toString = "Song{"
          + "__typename=" + __typename + ", "
          + "fragments=" + fragments
          + "}";
      }
      return this.$toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Song) {
        Song that = (Song) o;
        return ((this.__typename.equals(that.__typename)) && (this.fragments.equals(that.fragments)));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // A separate memoized flag is used instead of testing $hashCode for zero, so a hash that is
      // really zero is still cached. Fields are combined in order, so swapping them changes the
      // result.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= this.fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public static final class Mapper implements ResponseFieldMapper<Song> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public Song map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readConditional hands the object's actual type name to the callback as conditionalType.
        // Fragments.Mapper uses it to decide which fragments apply.
        final Fragments fragments = reader.readConditional($responseFields[1], new ResponseReader.ConditionalTypeReader<Fragments>() {
          @Override
          public Fragments read(String conditionalType, ResponseReader reader) {
            return fragmentsFieldMapper.map(reader, conditionalType);
          }
        });
        return new Song(__typename, fragments);
      }
    }

    public static class Fragments {
      final SongFragment songFragment;

      public Fragments(SongFragment songFragment) {
        this.songFragment = Utils.checkNotNull(songFragment, "songFragment == null");
      }

      public SongFragment songFragment() {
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

      @Override
      public String toString() {
        if (this.$toString == null) {
          this.$toString = "Fragments{"
            + "songFragment=" + songFragment
            + "}";
        }
        return this.$toString;
      }

      @Override
      public boolean equals(Object o) {
        if (o == this) {
          return true;
        }
        if (o instanceof Fragments) {
          Fragments that = (Fragments) o;
          return ((this.songFragment.equals(that.songFragment)));
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          // Same scheme as Song with one field. For example, if songFragment hashes to 5, then h =
          // 1 * 1000003 = 1000003, and 1000003 ^ 5 = 1000006.
          int h = 1;
          h *= 1000003;
          h ^= this.songFragment.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public static final class Mapper implements FragmentResponseFieldMapper<Fragments> {
        final SongFragment.Mapper songFragmentFieldMapper = new SongFragment.Mapper();

        @Override
        public Fragments map(ResponseReader reader, String conditionalType) {
          SongFragment songFragment = null;
          // The fragment is parsed only when conditionalType is listed in
          // SongFragment.POSSIBLE_TYPES. For any other type songFragment stays null, and the check
          // below rejects it, so such an object cannot be mapped.
          if (SongFragment.POSSIBLE_TYPES.contains(conditionalType)) {
            songFragment = songFragmentFieldMapper.map(reader);
          }
          return new Fragments(Utils.checkNotNull(songFragment, "songFragment == null"));
        }
      }
    }
  }

  public static class Data implements Operation.Data {
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("song", "song", new UnmodifiableMapBuilder<String, Object>(1)
          .put("id", new UnmodifiableMapBuilder<String, Object>(2)
              .put("kind", "Variable")
              .put("variableName", "uuid")
          .build())
        .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final Song song;

    /**
     * song may be null because the field is nullable. marshaller, equals and hashCode each branch
     * on that case instead of requiring a value.
     */
    public Data(Song song) {
      this.song = song;
    }

    public Song song() {
      return this.song;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A missing song is written as an explicit null object rather than being skipped.
          writer.writeObject($responseFields[0], song != null ? song.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if (this.$toString == null) {
        this.$toString = "Data{"
          + "song=" + song
          + "}";
      }
      return this.$toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        return ((this.song == null) ? (that.song == null) : this.song.equals(that.song));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // A null song contributes 0, so a Data with no song hashes to 1 * 1000003 ^ 0 = 1000003.
        h ^= (song == null) ? 0 : song.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final Song.Mapper songFieldMapper = new Song.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The nested reader is scoped to the song object, and Song.Mapper reads __typename and the
        // fragment from it.
        final Song song = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Song>() {
          @Override
          public Song read(ResponseReader reader) {
            return songFieldMapper.map(reader);
          }
        });
        return new Data(song);
      }
    }
  }
}
