/*
 * Describes the Now query, which asks for one station's current state: server time, a next refresh
 * value, the running program's name and the item now playing. A NowQuery holds a single stationId
 * in Variables, which names the value for the now field's argument and also writes it out.
 * Data.Mapper reads the now object through Now.Mapper, which reads the scalar fields first and
 * then hands program and playing_item to their own mappers. The playing item's fields come from
 * fragment.TimelineItem once its __typename matches. The marshallers retrace that path to write
 * parsed Data back out.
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

import fragment.TimelineItem;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings("ALL")
public final class NowQuery implements Query<NowQuery.Data, NowQuery.Data, NowQuery.Variables> {
  public static final String OPERATION_ID = "1a653449bc2221c4abc9f38b6382649471ec1b11dfb897cf13a87f33bd0d81d8";

  /**
   * Like the History document, this one carries the TimelineItem, SongFragment and LinkDetail
   * fragments, because every spread fragment must be defined in the same document. $stationId is a
   * non-null Int, matching the int constructor parameter.
   */
  public static final String QUERY_DOCUMENT = "query Now($stationId: Int!) {\n"
      + "  now(stationId: $stationId) {\n"
      + "    __typename\n"
      + "    server_time\n"
      + "    next_refresh\n"
      + "    program {\n"
      + "      __typename\n"
      + "      name\n"
      + "    }\n"
      + "    playing_item {\n"
      + "      __typename\n"
      + "      ...TimelineItem\n"
      + "    }\n"
      + "  }\n"
      + "}\n"
      + "fragment TimelineItem on TimelineItem {\n"
      + "  __typename\n"
      + "  start_time\n"
      + "  end_time\n"
      + "  song {\n"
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
      return "Now";
    }
  };

  private final NowQuery.Variables variables;

  /**
   * Any int is accepted as the station id; no check is made here.
   */
  public NowQuery(int stationId) {
    variables = new NowQuery.Variables(stationId);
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
  public NowQuery.Data wrapData(NowQuery.Data data) {
    // Data is both the raw and the wrapped type here, so the parsed data is returned unchanged.
    return data;
  }

  @Override
  public NowQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<NowQuery.Data> responseFieldMapper() {
    // Each call returns a fresh mapper, which builds its own nested Now, Program and Playing_item
    // mappers.
    return new NowQuery.Data.Mapper();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * If stationId(...) is never called, build() creates a query for station 0, the int default.
     */
    private int stationId;

    Builder() {
    }

    public Builder stationId(int stationId) {
      this.stationId = stationId;
      return this;
    }

    public NowQuery build() {
      return new NowQuery(stationId);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final int stationId;

    /**
     * Holds the single "stationId" entry. Marking it transient keeps it out of Java serialization,
     * while the stationId field is kept.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(int stationId) {
      this.stationId = stationId;
      this.valueMap.put("stationId", stationId);
    }

    public int stationId() {
      return stationId;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Callers get a read-only view of the one argument value.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // This name must match $stationId in QUERY_DOCUMENT and the variableName in Data's
          // argument map.
          writer.writeInt("stationId", stationId);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The now field takes one argument, a map of kind "Variable" with variableName "stationId",
     * which points at the query variable instead of a literal. With new NowQuery(42), that name
     * maps to 42 in valueMap. The now field is optional, so Data may hold null.
     */
    static final ResponseField[] $responseFields = {ResponseField.forObject("now", "now", new UnmodifiableMapBuilder<String, Object>(1)
      .put("stationId", new UnmodifiableMapBuilder<String, Object>(2)
        .put("kind", "Variable")
        .put("variableName", "stationId")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())};

    final @Nullable Now now;

    public Data(@Nullable Now now) {
      this.now = now;
    }

    public @Nullable Now now() {
      return this.now;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A missing now object is written as a null object.
          writer.writeObject($responseFields[0], now != null ? now.marshaller() : null);
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Built once per Data.Mapper and reused for each response.
       */
      final Now.Mapper nowFieldMapper = new Now.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        final Now now = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Now>() {
          @Override
          public Now read(ResponseReader reader) {
            return nowFieldMapper.map(reader);
          }
        });
        return new Data(now);
      }
    }
  }

  public static class Now {
    /**
     * Indexes 0 to 2 are required scalars (type name, server_time, next_refresh), and 3 and 4 are
     * optional objects (program, playing_item). The mapper and the marshaller both rely on this
     * order.
     */
    static final ResponseField[] $responseFields = {ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()), ResponseField.forInt("server_time", "server_time", null, false, Collections.<ResponseField.Condition>emptyList()), ResponseField.forInt("next_refresh", "next_refresh", null, false, Collections.<ResponseField.Condition>emptyList()), ResponseField.forObject("program", "program", null, true, Collections.<ResponseField.Condition>emptyList()), ResponseField.forObject("playing_item", "playing_item", null, true, Collections.<ResponseField.Condition>emptyList())};

    final @NotNull String __typename;

    /**
     * A primitive int, because server_time is marked required; next_refresh below follows the same
     * rule.
     */
    final int server_time;

    final int next_refresh;

    final @Nullable Program program;

    final @Nullable Playing_item playing_item;

    public Now(@NotNull String __typename, int server_time, int next_refresh,
        @Nullable Program program, @Nullable Playing_item playing_item) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.server_time = server_time;
      this.next_refresh = next_refresh;
      this.program = program;
      this.playing_item = playing_item;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public int server_time() {
      return this.server_time;
    }

    public int next_refresh() {
      return this.next_refresh;
    }

    public @Nullable Program program() {
      return this.program;
    }

    public @Nullable Playing_item playing_item() {
      return this.playing_item;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The int values are boxed as they are passed to the writer.
          writer.writeInt($responseFields[1], server_time);
          writer.writeInt($responseFields[2], next_refresh);
          // Absent optional objects are written as null objects rather than skipped.
          writer.writeObject($responseFields[3], program != null ? program.marshaller() : null);
          writer.writeObject($responseFields[4], playing_item != null ? playing_item.marshaller() : null);
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<Now> {
      final Program.Mapper programFieldMapper = new Program.Mapper();

      final Playing_item.Mapper playing_itemFieldMapper = new Playing_item.Mapper();

      @Override
      public Now map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readInt yields an Integer, and assigning it to an int unboxes it, so a null value for
        // either required field throws NullPointerException here.
        final int server_time = reader.readInt($responseFields[1]);
        final int next_refresh = reader.readInt($responseFields[2]);
        // program and playing_item are read after the scalars, each through its own mapper, which
        // is created once per Now.Mapper.
        final Program program = reader.readObject($responseFields[3], new ResponseReader.ObjectReader<Program>() {
          @Override
          public Program read(ResponseReader reader) {
            return programFieldMapper.map(reader);
          }
        });
        final Playing_item playing_item = reader.readObject($responseFields[4], new ResponseReader.ObjectReader<Playing_item>() {
          @Override
          public Playing_item read(ResponseReader reader) {
            return playing_itemFieldMapper.map(reader);
          }
        });
        return new Now(__typename, server_time, next_refresh, program, playing_item);
      }
    }
  }

  public static class Program {
    /**
     * name is optional, so a program may carry a type name with no name.
     */
    static final ResponseField[] $responseFields = {ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()), ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList())};

    final @NotNull String __typename;

    final @Nullable String name;

    public Program(@NotNull String __typename, @Nullable String name) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.name = name;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable String name() {
      return this.name;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // A null name is passed straight to the writer.
          writer.writeString($responseFields[1], name);
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<Program> {
      @Override
      public Program map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String name = reader.readString($responseFields[1]);
        // Only the type name is checked in the constructor; a missing name stays null.
        return new Program(__typename, name);
      }
    }
  }

  public static class Playing_item {
    /**
     * Index 1 is a conditional fragment field keyed on __typename and limited to type
     * "TimelineItem".
     */
    static final ResponseField[] $responseFields = {ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()), ResponseField.forFragment("__typename", "__typename", Arrays.asList("TimelineItem"))};

    final @NotNull String __typename;

    private final @NotNull Fragments fragments;

    public Playing_item(@NotNull String __typename, @NotNull Fragments fragments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull Fragments fragments() {
      return this.fragments;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The fragment fields are written into the same object as the playing item's type name.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    public static class Fragments {
      final @NotNull TimelineItem timelineItem;

      public Fragments(@NotNull TimelineItem timelineItem) {
        this.timelineItem = Utils.checkNotNull(timelineItem, "timelineItem == null");
      }

      public @NotNull TimelineItem timelineItem() {
        return this.timelineItem;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            final TimelineItem $timelineItem = timelineItem;
            if ($timelineItem != null) {
              $timelineItem.marshaller().marshal(writer);
            }
          }
        };
      }

      public static final class Mapper implements FragmentResponseFieldMapper<Fragments> {
        /**
         * Reused for every playing item this mapper reads.
         */
        final TimelineItem.Mapper timelineItemFieldMapper = new TimelineItem.Mapper();

        @Override
        public @NotNull Fragments map(ResponseReader reader, @NotNull String conditionalType) {
          TimelineItem timelineItem = null;
          // For example, a __typename of "TimelineItem" matches and gets mapped. Any other type
          // leaves timelineItem null, and checkNotNull rejects it, which fails the mapping of the
          // whole now object.
          if (TimelineItem.POSSIBLE_TYPES.contains(conditionalType)) {
            timelineItem = timelineItemFieldMapper.map(reader);
          }
          return new Fragments(Utils.checkNotNull(timelineItem, "timelineItem == null"));
        }
      }
    }

    public static final class Mapper implements ResponseFieldMapper<Playing_item> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public Playing_item map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readConditional passes the playing item's type name in as conditionalType for the
        // fragment check.
        final Fragments fragments = reader.readConditional($responseFields[1], new ResponseReader.ConditionalTypeReader<Fragments>() {
          @Override
          public Fragments read(String conditionalType, ResponseReader reader) {
            return fragmentsFieldMapper.map(reader, conditionalType);
          }
        });
        return new Playing_item(__typename, fragments);
      }
    }
  }
}
