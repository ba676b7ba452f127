/*
 * Typed form of the SongFragment GraphQL fragment on Song: scalar song fields plus an
 * external_links object that holds one optional link per provider (deezer, itunes, spotify,
 * youtube), each carrying a LinkDetail. Reading is done by nested Mapper classes: the top Mapper
 * reads scalars by index and hands external_links to External_links.Mapper, which hands each
 * provider to its own Mapper, which reads the type name through readConditional and lets a
 * Fragments.Mapper build the LinkDetail. marshaller walks the same tree the other way, writing
 * every level into one ResponseWriter. The index order of each $responseFields array ties reads
 * and writes together.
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

/**
 * Immutable: every field is final and set once in the constructor.
 */
@SuppressWarnings("ALL")
public class SongFragment implements GraphqlFragment {
  /**
   * Nine fields in order: __typename and uuid are required (optional flag false), then title,
   * subtitle, label, album, year as an int, cover, and external_links as an object, all nullable.
   * The Mapper reads and the marshaller writes by these same indexes, 0 to 8.
   */
  static final ResponseField[] $responseFields = {ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()), ResponseField.forString("uuid", "uuid", null, false, Collections.<ResponseField.Condition>emptyList()), ResponseField.forString("title", "title", null, true, Collections.<ResponseField.Condition>emptyList()), ResponseField.forString("subtitle", "subtitle", null, true, Collections.<ResponseField.Condition>emptyList()), ResponseField.forString("label", "label", null, true, Collections.<ResponseField.Condition>emptyList()), ResponseField.forString("album", "album", null, true, Collections.<ResponseField.Condition>emptyList()), ResponseField.forInt("year", "year", null, true, Collections.<ResponseField.Condition>emptyList()), ResponseField.forString("cover", "cover", null, true, Collections.<ResponseField.Condition>emptyList()), ResponseField.forObject("external_links", "external_links", null, true, Collections.<ResponseField.Condition>emptyList())};

  /**
   * Text placed into query documents that spread ...SongFragment; each provider block spreads
   * ...LinkDetail, so a document using it also needs LinkDetail.FRAGMENT_DEFINITION.
   */
  public static final String FRAGMENT_DEFINITION = "fragment SongFragment on Song {\n"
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
      + "}";

  /**
   * Only objects of type Song match this fragment.
   */
  public static final List<String> POSSIBLE_TYPES = Collections.unmodifiableList(Arrays.asList( "Song"));

  final String __typename;

  final String uuid;

  final String title;

  final String subtitle;

  final String label;

  final String album;

  /**
   * Boxed so an absent year stays null instead of becoming 0.
   */
  final Integer year;

  final String cover;

  /**
   * Null when the response has no external_links object.
   */
  final External_links external_links;

  public SongFragment(@NotNull String __typename, @NotNull String uuid, @Nullable String title,
      @Nullable String subtitle, @Nullable String label, @Nullable String album,
      @Nullable Integer year, @Nullable String cover, @Nullable External_links external_links) {
    // __typename and uuid are the only checked fields; a null in either throws
    // NullPointerException with its message, and the rest pass through as given.
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.uuid = Utils.checkNotNull(uuid, "uuid == null");
    this.title = title;
    this.subtitle = subtitle;
    this.label = label;
    this.album = album;
    this.year = year;
    this.cover = cover;
    this.external_links = external_links;
  }

  public String __typename() {
    return this.__typename;
  }

  /**
   * Never null, since the constructor rejects null.
   */
  public String uuid() {
    return this.uuid;
  }

  @Nullable
  public String title() {
    return this.title;
  }

  @Nullable
  public String subtitle() {
    return this.subtitle;
  }

  @Nullable
  public String label() {
    return this.label;
  }

  @Nullable
  public String album() {
    return this.album;
  }

  @Nullable
  public Integer year() {
    return this.year;
  }

  @Nullable
  public String cover() {
    return this.cover;
  }

  @Nullable
  public External_links external_links() {
    return this.external_links;
  }

  /**
   * Returns a new marshaller on each call; it reads this object's final fields, so every call
   * writes the same values.
   */
  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], __typename);
        writer.writeString($responseFields[1], uuid);
        writer.writeString($responseFields[2], title);
        writer.writeString($responseFields[3], subtitle);
        writer.writeString($responseFields[4], label);
        writer.writeString($responseFields[5], album);
        // writeInt takes the boxed year, so a missing year is written as null, not 0.
        writer.writeInt($responseFields[6], year);
        writer.writeString($responseFields[7], cover);
        // A null external_links is written as a null object; otherwise its own marshaller writes
        // the nested fields.
        writer.writeObject($responseFields[8], external_links != null ? external_links.marshaller() : null);
      }
    };
  }

  /**
   * One Mapper can serve many readers; its only field is the child mapper it delegates to.
   */
  public static final class Mapper implements ResponseFieldMapper<SongFragment> {
    /**
     * Created once per Mapper and reused for every external_links object it reads.
     */
    final External_links.Mapper external_linksFieldMapper = new External_links.Mapper();

    @Override
    public SongFragment map(ResponseReader reader) {
      // Reads go in index order 0 to 8, mirroring the marshaller.
      final String __typename = reader.readString($responseFields[0]);
      final String uuid = reader.readString($responseFields[1]);
      final String title = reader.readString($responseFields[2]);
      final String subtitle = reader.readString($responseFields[3]);
      final String label = reader.readString($responseFields[4]);
      final String album = reader.readString($responseFields[5]);
      // readInt gives null for a missing year.
      final Integer year = reader.readInt($responseFields[6]);
      final String cover = reader.readString($responseFields[7]);
      // readObject calls the ObjectReader only for a non-null value, so a null external_links
      // stays null without reaching the child mapper.
      final External_links external_links = reader.readObject($responseFields[8], new ResponseReader.ObjectReader<External_links>() {
        @Override
        public External_links read(ResponseReader reader) {
          return external_linksFieldMapper.map(reader);
        }
      });
      // A null __typename or uuid from the reader fails here with NullPointerException.
      return new SongFragment(__typename, uuid, title, subtitle, label, album, year, cover, external_links);
    }
  }

  /**
   * Container of the four provider links; each slot is null when the response has no link for that
   * provider.
   */
  public static class External_links {
    /**
     * Index 0 is the required __typename; 1 to 4 are deezer, itunes, spotify and youtube, each an
     * optional object.
     */
    static final ResponseField[] $responseFields = {ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()), ResponseField.forObject("deezer", "deezer", null, true, Collections.<ResponseField.Condition>emptyList()), ResponseField.forObject("itunes", "itunes", null, true, Collections.<ResponseField.Condition>emptyList()), ResponseField.forObject("spotify", "spotify", null, true, Collections.<ResponseField.Condition>emptyList()), ResponseField.forObject("youtube", "youtube", null, true, Collections.<ResponseField.Condition>emptyList())};

    final String __typename;

    final Deezer deezer;

    final Itunes itunes;

    final Spotify spotify;

    final Youtube youtube;

    /**
     * Only __typename is checked for null; a song linked only on youtube, for example, has deezer,
     * itunes and spotify null.
     */
    public External_links(@NotNull String __typename, @Nullable Deezer deezer, @Nullable Itunes itunes,
        @Nullable Spotify spotify, @Nullable Youtube youtube) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.deezer = deezer;
      this.itunes = itunes;
      this.spotify = spotify;
      this.youtube = youtube;
    }

    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public Deezer deezer() {
      return this.deezer;
    }

    @Nullable
    public Itunes itunes() {
      return this.itunes;
    }

    @Nullable
    public Spotify spotify() {
      return this.spotify;
    }

    @Nullable
    public Youtube youtube() {
      return this.youtube;
    }

    /**
     * Writes __typename, then each provider at its index, as null when that slot is empty.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeObject($responseFields[1], deezer != null ? deezer.marshaller() : null);
          writer.writeObject($responseFields[2], itunes != null ? itunes.marshaller() : null);
          writer.writeObject($responseFields[3], spotify != null ? spotify.marshaller() : null);
          writer.writeObject($responseFields[4], youtube != null ? youtube.marshaller() : null);
        }
      };
    }

    /**
     * Holds one child mapper per provider, built once and reused for every read.
     */
    public static final class Mapper implements ResponseFieldMapper<External_links> {
      final Deezer.Mapper deezerFieldMapper = new Deezer.Mapper();

      final Itunes.Mapper itunesFieldMapper = new Itunes.Mapper();

      final Spotify.Mapper spotifyFieldMapper = new Spotify.Mapper();

      final Youtube.Mapper youtubeFieldMapper = new Youtube.Mapper();

      @Override
      public External_links map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Same pattern for all four providers: the anonymous ObjectReader only forwards the nested
        // reader to the matching child mapper.
        final Deezer deezer = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Deezer>() {
          @Override
          public Deezer read(ResponseReader reader) {
            return deezerFieldMapper.map(reader);
          }
        });
        final Itunes itunes = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<Itunes>() {
          @Override
          public Itunes read(ResponseReader reader) {
            return itunesFieldMapper.map(reader);
          }
        });
        final Spotify spotify = reader.readObject($responseFields[3], new ResponseReader.ObjectReader<Spotify>() {
          @Override
          public Spotify read(ResponseReader reader) {
            return spotifyFieldMapper.map(reader);
          }
        });
        final Youtube youtube = reader.readObject($responseFields[4], new ResponseReader.ObjectReader<Youtube>() {
          @Override
          public Youtube read(ResponseReader reader) {
            return youtubeFieldMapper.map(reader);
          }
        });
        // Argument order follows the field indexes 0 to 4.
        return new External_links(__typename, deezer, itunes, spotify, youtube);
      }
    }
  }

  /**
   * Deezer link: the required __typename plus a Fragments holding the LinkDetail read from the
   * same object.
   */
  public static class Deezer {
    /**
     * Both entries use the key __typename: index 0 reads it as a plain string, and index 1 is a
     * fragment entry that hands that type name to the reader as its condition, with ExternalLink
     * as the only listed type.
     */
    static final ResponseField[] $responseFields = {ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()), ResponseField.forFragment("__typename", "__typename", Arrays.asList("ExternalLink"))};

    final String __typename;

    private final Fragments fragments;

    /**
     * Both arguments must be non-null; a null throws NullPointerException, so a Deezer always
     * holds a LinkDetail.
     */
    public Deezer(@NotNull String __typename, @NotNull Fragments fragments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    public String __typename() {
      return this.__typename;
    }

    @NotNull
    public Fragments fragments() {
      return this.fragments;
    }

    /**
     * The fragment's fields are written flat into the same writer right after __typename, not as a
     * nested object, matching how a spread puts them on the parent.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // LinkDetail writes its own __typename under the same key with the same value, since
          // both were read from this object, then id, link and image.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    /**
     * Holds the fragments spread on this object; here only LinkDetail.
     */
    public static class Fragments {
      final @NotNull LinkDetail linkDetail;

      public Fragments(@NotNull LinkDetail linkDetail) {
        this.linkDetail = Utils.checkNotNull(linkDetail, "linkDetail == null");
      }

      public @NotNull LinkDetail linkDetail() {
        return this.linkDetail;
      }

      /**
       * Hands the writer to the LinkDetail's own marshaller, so its four fields land beside this
       * object's __typename.
       */
      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            final LinkDetail $linkDetail = linkDetail;
            if ($linkDetail != null) {
              $linkDetail.marshaller().marshal(writer);
            }
          }
        };
      }

      /**
       * Maps the LinkDetail only if conditionalType, the object's runtime type name, is in
       * LinkDetail.POSSIBLE_TYPES. For "ExternalLink" a LinkDetail is read from the same reader;
       * any other name leaves it null, and checkNotNull throws NullPointerException.
       */
      public static final class Mapper implements FragmentResponseFieldMapper<Fragments> {
        final LinkDetail.Mapper linkDetailFieldMapper = new LinkDetail.Mapper();

        @Override
        public @NotNull Fragments map(ResponseReader reader, @NotNull String conditionalType) {
          LinkDetail linkDetail = null;
          if (LinkDetail.POSSIBLE_TYPES.contains(conditionalType)) {
            linkDetail = linkDetailFieldMapper.map(reader);
          }
          return new Fragments(Utils.checkNotNull(linkDetail, "linkDetail == null"));
        }
      }
    }

    /**
     * Reads __typename, then uses readConditional so the fragments mapper receives the type name
     * together with the reader.
     */
    public static final class Mapper implements ResponseFieldMapper<Deezer> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public Deezer map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The ConditionalTypeReader only forwards both arguments to the fragments mapper.
        final Fragments fragments = reader.readConditional($responseFields[1], new ResponseReader.ConditionalTypeReader<Fragments>() {
          @Override
          public Fragments read(String conditionalType, ResponseReader reader) {
            return fragmentsFieldMapper.map(reader, conditionalType);
          }
        });
        // A null __typename or fragments throws here.
        return new Deezer(__typename, fragments);
      }
    }
  }

  /**
   * itunes link, read and written the same way as Deezer; it fills index 2 of External_links.
   */
  public static class Itunes {
    /**
     * Same two entries as in Deezer: the plain __typename and the fragment entry conditioned on
     * ExternalLink.
     */
    static final ResponseField[] $responseFields = {ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()), ResponseField.forFragment("__typename", "__typename", Arrays.asList("ExternalLink"))};

    final String __typename;

    private final Fragments fragments;

    /**
     * Accepts only non-null arguments, so every Itunes carries a LinkDetail.
     */
    public Itunes(@NotNull String __typename, @NotNull Fragments fragments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    public String __typename() {
      return this.__typename;
    }

    @NotNull
    public Fragments fragments() {
      return this.fragments;
    }

    /**
     * __typename first, then the LinkDetail fields flat in the same writer.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          fragments.marshaller().marshal(writer);
        }
      };
    }

    /**
     * Holds the LinkDetail spread on an itunes object.
     */
    public static class Fragments {
      final @NotNull LinkDetail linkDetail;

      public Fragments(@NotNull LinkDetail linkDetail) {
        this.linkDetail = Utils.checkNotNull(linkDetail, "linkDetail == null");
      }

      public @NotNull LinkDetail linkDetail() {
        return this.linkDetail;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            final LinkDetail $linkDetail = linkDetail;
            if ($linkDetail != null) {
              $linkDetail.marshaller().marshal(writer);
            }
          }
        };
      }

      /**
       * Same rule as for Deezer: a type name outside LinkDetail.POSSIBLE_TYPES leaves linkDetail
       * null and makes checkNotNull throw NullPointerException, which propagates out through
       * SongFragment.Mapper.
       */
      public static final class Mapper implements FragmentResponseFieldMapper<Fragments> {
        final LinkDetail.Mapper linkDetailFieldMapper = new LinkDetail.Mapper();

        @Override
        public @NotNull Fragments map(ResponseReader reader, @NotNull String conditionalType) {
          LinkDetail linkDetail = null;
          if (LinkDetail.POSSIBLE_TYPES.contains(conditionalType)) {
            linkDetail = linkDetailFieldMapper.map(reader);
          }
          return new Fragments(Utils.checkNotNull(linkDetail, "linkDetail == null"));
        }
      }
    }

    /**
     * Reader side of Itunes; the fragments mapper is created once and reused.
     */
    public static final class Mapper implements ResponseFieldMapper<Itunes> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public Itunes map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readConditional passes the object's type name as conditionalType.
        final Fragments fragments = reader.readConditional($responseFields[1], new ResponseReader.ConditionalTypeReader<Fragments>() {
          @Override
          public Fragments read(String conditionalType, ResponseReader reader) {
            return fragmentsFieldMapper.map(reader, conditionalType);
          }
        });
        return new Itunes(__typename, fragments);
      }
    }
  }

  /**
   * spotify link, index 3 of External_links, laid out like Deezer and Itunes.
   */
  public static class Spotify {
    /**
     * Index 1 carries the type condition; its response name repeats __typename because the
     * condition is the object's type name.
     */
    static final ResponseField[] $responseFields = {ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()), ResponseField.forFragment("__typename", "__typename", Arrays.asList("ExternalLink"))};

    final String __typename;

    private final Fragments fragments;

    /**
     * The null checks make fragments and its LinkDetail always present on a Spotify object.
     */
    public Spotify(@NotNull String __typename, @NotNull Fragments fragments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    public String __typename() {
      return this.__typename;
    }

    @NotNull
    public Fragments fragments() {
      return this.fragments;
    }

    /**
     * Writing mirrors reading: the string at index 0, then the fragment fields.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          fragments.marshaller().marshal(writer);
        }
      };
    }

    /**
     * Holds the LinkDetail spread on a spotify object.
     */
    public static class Fragments {
      final @NotNull LinkDetail linkDetail;

      public Fragments(@NotNull LinkDetail linkDetail) {
        this.linkDetail = Utils.checkNotNull(linkDetail, "linkDetail == null");
      }

      public @NotNull LinkDetail linkDetail() {
        return this.linkDetail;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            final LinkDetail $linkDetail = linkDetail;
            if ($linkDetail != null) {
              $linkDetail.marshaller().marshal(writer);
            }
          }
        };
      }

      /**
       * For a spotify object whose __typename is ExternalLink, the id, link and image keys are
       * read into a LinkDetail; any other type name throws.
       */
      public static final class Mapper implements FragmentResponseFieldMapper<Fragments> {
        final LinkDetail.Mapper linkDetailFieldMapper = new LinkDetail.Mapper();

        @Override
        public @NotNull Fragments map(ResponseReader reader, @NotNull String conditionalType) {
          LinkDetail linkDetail = null;
          // Membership test against the one-element list holding ExternalLink.
          if (LinkDetail.POSSIBLE_TYPES.contains(conditionalType)) {
            linkDetail = linkDetailFieldMapper.map(reader);
          }
          return new Fragments(Utils.checkNotNull(linkDetail, "linkDetail == null"));
        }
      }
    }

    /**
     * Reader for Spotify, used by External_links.Mapper at index 3.
     */
    public static final class Mapper implements ResponseFieldMapper<Spotify> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public Spotify map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Fragments fragments = reader.readConditional($responseFields[1], new ResponseReader.ConditionalTypeReader<Fragments>() {
          @Override
          public Fragments read(String conditionalType, ResponseReader reader) {
            return fragmentsFieldMapper.map(reader, conditionalType);
          }
        });
        return new Spotify(__typename, fragments);
      }
    }
  }

  /**
   * youtube link, index 4 and the last provider in External_links, with the same layout as the
   * others.
   */
  public static class Youtube {
    /**
     * Same entries in the same order as the other providers, so indexes 0 and 1 mean the same
     * thing in all four classes.
     */
    static final ResponseField[] $responseFields = {ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()), ResponseField.forFragment("__typename", "__typename", Arrays.asList("ExternalLink"))};

    final String __typename;

    private final Fragments fragments;

    /**
     * The null checks make a Youtube object always hold its type name and LinkDetail.
     */
    public Youtube(@NotNull String __typename, @NotNull Fragments fragments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    public String __typename() {
      return this.__typename;
    }

    @NotNull
    public Fragments fragments() {
      return this.fragments;
    }

    /**
     * Returns a new marshaller on each call, writing __typename and then the LinkDetail fields.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          fragments.marshaller().marshal(writer);
        }
      };
    }

    /**
     * Holds the LinkDetail spread on a youtube object.
     */
    public static class Fragments {
      final @NotNull LinkDetail linkDetail;

      public Fragments(@NotNull LinkDetail linkDetail) {
        this.linkDetail = Utils.checkNotNull(linkDetail, "linkDetail == null");
      }

      public @NotNull LinkDetail linkDetail() {
        return this.linkDetail;
      }

      /**
       * Delegates to LinkDetail's marshaller, which writes __typename, id, link and image in its
       * own index order into this writer.
       */
      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            final LinkDetail $linkDetail = linkDetail;
            if ($linkDetail != null) {
              $linkDetail.marshaller().marshal(writer);
            }
          }
        };
      }

      public static final class Mapper implements FragmentResponseFieldMapper<Fragments> {
        final LinkDetail.Mapper linkDetailFieldMapper = new LinkDetail.Mapper();

        @Override
        public @NotNull Fragments map(ResponseReader reader, @NotNull String conditionalType) {
          // Starts null so that a non-matching type reaches checkNotNull and throws.
          LinkDetail linkDetail = null;
          if (LinkDetail.POSSIBLE_TYPES.contains(conditionalType)) {
            linkDetail = linkDetailFieldMapper.map(reader);
          }
          return new Fragments(Utils.checkNotNull(linkDetail, "linkDetail == null"));
        }
      }
    }

    /**
     * Last of the four provider readers; External_links.Mapper calls it at index 4.
     */
    public static final class Mapper implements ResponseFieldMapper<Youtube> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public Youtube map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Fragments fragments = reader.readConditional($responseFields[1], new ResponseReader.ConditionalTypeReader<Fragments>() {
          @Override
          public Fragments read(String conditionalType, ResponseReader reader) {
            return fragmentsFieldMapper.map(reader, conditionalType);
          }
        });
        return new Youtube(__typename, fragments);
      }
    }
  }
}
