/*
 * Describes the History query, which asks the server for a station's timeline between a start
 * value and an end value and returns its items. A HistoryQuery is built from three ints kept in
 * Variables. Variables supplies the named values that the timeline field's arguments refer to, and
 * also writes them out when the query is sent. The response is read top-down by Data.Mapper,
 * Timeline.Mapper and Item.Mapper; each item's fields come from the shared fragment.TimelineItem
 * mapper once the item's __typename matches. The marshallers follow that path in reverse to write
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
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings("ALL")
public final class HistoryQuery implements Query<HistoryQuery.Data, HistoryQuery.Data, HistoryQuery.Variables> {
  public static final String OPERATION_ID = "28564f0a739aacabff0973c900a5218e6dc1128882fe0103b0e5c8686f5a90e2";

  /**
   * The document lists every fragment reached through spreads (TimelineItem, then SongFragment,
   * then LinkDetail), because GraphQL requires each spread fragment to be defined in the same
   * document. All three variables are non-null Int, matching the int constructor parameters.
   */
  public static final String QUERY_DOCUMENT = "query History($start: Int!, $end: Int!, $stationId: Int!) {\n"
      + "  timeline(start: $start, end: $end, stationId: $stationId) {\n"
      + "    __typename\n"
      + "    items {\n"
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
      return "History";
    }
  };

  private final HistoryQuery.Variables variables;

  /**
   * Any int values are accepted as they are; nothing here checks how start and end relate.
   */
  public HistoryQuery(int start, int end, int stationId) {
    variables = new HistoryQuery.Variables(start, end, stationId);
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
  public HistoryQuery.Data wrapData(HistoryQuery.Data data) {
    return data;
  }

  @Override
  public HistoryQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<HistoryQuery.Data> responseFieldMapper() {
    // Each call returns a fresh mapper, which builds its own nested mappers.
    return new HistoryQuery.Data.Mapper();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Any field whose setter is not called keeps Java's int default of 0. For example,
   * builder().start(100).build() yields start 100, end 0 and stationId 0.
   */
  public static final class Builder {
    private int start;

    private int end;

    private int stationId;

    Builder() {
    }

    public Builder start(int start) {
      this.start = start;
      return this;
    }

    public Builder end(int end) {
      this.end = end;
      return this;
    }

    public Builder stationId(int stationId) {
      this.stationId = stationId;
      return this;
    }

    public HistoryQuery build() {
      return new HistoryQuery(start, end, stationId);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final int start;

    private final int end;

    private final int stationId;

    /**
     * LinkedHashMap keeps insertion order, so the entries stay start, end, stationId. Marking the
     * map transient leaves it out of Java serialization, while the three int fields are kept.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(int start, int end, int stationId) {
      this.start = start;
      this.end = end;
      this.stationId = stationId;
      this.valueMap.put("start", start);
      this.valueMap.put("end", end);
      this.valueMap.put("stationId", stationId);
    }

    public int start() {
      return start;
    }

    public int end() {
      return end;
    }

    public int stationId() {
      return stationId;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Callers get a read-only view, so the argument values cannot change after construction.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // These names must match the variable names declared in QUERY_DOCUMENT and the
          // variableName entries in Data's argument map.
          writer.writeInt("start", start);
          writer.writeInt("end", end);
          writer.writeInt("stationId", stationId);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * Each timeline argument is a map of kind "Variable" plus a variableName, which points at the
     * query variable of that name instead of holding a literal. With new HistoryQuery(100, 200,
     * 7), those names map to 100, 200 and 7 in valueMap. The timeline field itself is optional, so
     * Data may hold null.
     */
    static final ResponseField[] $responseFields = {ResponseField.forObject("timeline", "timeline", new UnmodifiableMapBuilder<String, Object>(3)
      .put("start", new UnmodifiableMapBuilder<String, Object>(2)
        .put("kind", "Variable")
        .put("variableName", "start")
        .build())
      .put("end", new UnmodifiableMapBuilder<String, Object>(2)
        .put("kind", "Variable")
        .put("variableName", "end")
        .build())
      .put("stationId", new UnmodifiableMapBuilder<String, Object>(2)
        .put("kind", "Variable")
        .put("variableName", "stationId")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())};

    final @Nullable Timeline timeline;

    public Data(@Nullable Timeline timeline) {
      this.timeline = timeline;
    }

    public @Nullable Timeline timeline() {
      return this.timeline;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A missing timeline is written as a null object.
          writer.writeObject($responseFields[0], timeline != null ? timeline.marshaller() : null);
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Built once per Data.Mapper and reused for each response it maps.
       */
      final Timeline.Mapper timelineFieldMapper = new Timeline.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        final Timeline timeline = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Timeline>() {
          @Override
          public Timeline read(ResponseReader reader) {
            return timelineFieldMapper.map(reader);
          }
        });
        return new Data(timeline);
      }
    }
  }

  public static class Timeline {
    /**
     * Both entries are required: index 0 is the type name and index 1 the items list, and the
     * mapper and marshaller both rely on this order.
     */
    static final ResponseField[] $responseFields = {ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()), ResponseField.forList("items", "items", null, false, Collections.<ResponseField.Condition>emptyList())};

    final @NotNull String __typename;

    final @NotNull List<Item> items;

    public Timeline(@NotNull String __typename, @NotNull List<Item> items) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // The items list must be non-null, but it may be empty.
      this.items = Utils.checkNotNull(items, "items == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull List<Item> items() {
      return this.items;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeList($responseFields[1], items, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              // The raw List from ListWriter is cast back to Item, and each element writes through
              // its own marshaller in list order.
              for (Item $item : (List<Item>) items) {
                listItemWriter.writeObject($item.marshaller());
              }
            }
          });
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<Timeline> {
      final Item.Mapper itemFieldMapper = new Item.Mapper();

      @Override
      public Timeline map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Each list element is read as an object and mapped by the single reused Item.Mapper, so
        // the resulting list keeps the response order.
        final List<Item> items = reader.readList($responseFields[1], new ResponseReader.ListReader<Item>() {
          @Override
          public Item read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Item>() {
              @Override
              public Item read(ResponseReader reader) {
                return itemFieldMapper.map(reader);
              }
            });
          }
        });
        return new Timeline(__typename, items);
      }
    }
  }

  public static class Item {
    /**
     * Index 1 is a conditional fragment field keyed on __typename and limited to type
     * "TimelineItem".
     */
    static final ResponseField[] $responseFields = {ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()), ResponseField.forFragment("__typename", "__typename", Arrays.asList("TimelineItem"))};

    final @NotNull String __typename;

    private final @NotNull Fragments fragments;

    public Item(@NotNull String __typename, @NotNull Fragments fragments) {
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
          // The fragment fields are written into the same object as the item's type name.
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
        final TimelineItem.Mapper timelineItemFieldMapper = new TimelineItem.Mapper();

        @Override
        public @NotNull Fragments map(ResponseReader reader, @NotNull String conditionalType) {
          TimelineItem timelineItem = null;
          // For example, an item whose __typename is "TimelineItem" matches
          // TimelineItem.POSSIBLE_TYPES and gets mapped. Any other type leaves timelineItem null,
          // and the checkNotNull below rejects it, which fails the mapping of the list.
          if (TimelineItem.POSSIBLE_TYPES.contains(conditionalType)) {
            timelineItem = timelineItemFieldMapper.map(reader);
          }
          return new Fragments(Utils.checkNotNull(timelineItem, "timelineItem == null"));
        }
      }
    }

    public static final class Mapper implements ResponseFieldMapper<Item> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public Item map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readConditional passes the item's type name in as conditionalType for the fragment
        // check.
        final Fragments fragments = reader.readConditional($responseFields[1], new ResponseReader.ConditionalTypeReader<Fragments>() {
          @Override
          public Fragments read(String conditionalType, ResponseReader reader) {
            return fragmentsFieldMapper.map(reader, conditionalType);
          }
        });
        return new Item(__typename, fragments);
      }
    }
  }
}
