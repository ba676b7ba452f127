/*
 * Describes one GraphQL query that fetches a single station by an optional id, together with the
 * typed objects its response is read into and written back from. A StationQuery holds a Variables
 * object built at construction. The client takes the document, id and name from the query,
 * serialises the variables through Variables.marshaller, and turns the response into objects
 * through responseFieldMapper. Data.Mapper reads the station through Station.Mapper, which
 * delegates to the Logo, Substation and Stream1 mappers, and Substation.Mapper in turn uses Logo1
 * and Stream. Each response class keeps a static field table whose positions its mapper and
 * marshaller share, and lazily caches its toString and hashCode results.
 */
package unnamed;

import com.apollographql.apollo.api.Input;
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

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import type.CustomType;

/**
 * Raw and wrapped data are both Data, and Variables carries the single optional id argument.
 */
@SuppressWarnings("ALL")
public final class StationQuery implements Query<StationQuery.Data, StationQuery.Data, StationQuery.Variables> {
  /**
   * Returned as-is by operationId(); nothing in this class computes or checks it against
   * QUERY_DOCUMENT.
   */
  public static final String OPERATION_ID = "aab659382a678ac33c7eebb203fd8d1ebbb08ca6e8d4575ccae51387cb6b749f";

  /**
   * The response classes mirror this selection set. __typename is requested at each object level
   * and lands in each class's first field. The station's own logo and streams map to Logo and
   * Stream1, and each substation's logo and streams map to Logo1 and Stream. Adding or removing a
   * field here needs the matching $responseFields entry, constructor argument, mapper read and
   * marshaller write.
   */
  public static final String QUERY_DOCUMENT = "query Station($id: ID) {\n"
      + "  station(id: $id) {\n"
      + "    __typename\n"
      + "    title\n"
      + "    shortTitle\n"
      + "    description\n"
      + "    color\n"
      + "    logo {\n"
      + "      __typename\n"
      + "      url\n"
      + "      uuid\n"
      + "    }\n"
      + "    stationId\n"
      + "    substations {\n"
      + "      __typename\n"
      + "      title\n"
      + "      shortTitle\n"
      + "      description\n"
      + "      color\n"
      + "      logo {\n"
      + "        __typename\n"
      + "        url\n"
      + "        uuid\n"
      + "      }\n"
      + "      stationId\n"
      + "      streams {\n"
      + "        __typename\n"
      + "        url\n"
      + "        type\n"
      + "        format\n"
      + "        bitrate\n"
      + "      }\n"
      + "    }\n"
      + "    streams {\n"
      + "      __typename\n"
      + "      url\n"
      + "      type\n"
      + "      format\n"
      + "      bitrate\n"
      + "    }\n"
      + "  }\n"
      + "}";

  /**
   * Single shared instance; name() returns the same operation name that the document declares
   * after the query keyword.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "Station";
    }
  };

  /**
   * Fixed at construction, so every call to variables() returns the same object and the id cannot
   * change afterwards.
   */
  private final StationQuery.Variables variables;

  /**
   * The Input wrapper itself must be non-null, or Utils.checkNotNull throws NullPointerException
   * with the message "id == null". The Input may still be absent or carry a null value, and
   * Variables tells these apart.
   */
  public StationQuery(@NotNull Input<String> id) {
    Utils.checkNotNull(id, "id == null");
    variables = new StationQuery.Variables(id);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  /**
   * Identity: the raw and wrapped data types are the same class, so no conversion is needed.
   */
  @Override
  public StationQuery.Data wrapData(StationQuery.Data data) {
    return data;
  }

  @Override
  public StationQuery.Variables variables() {
    return variables;
  }

  /**
   * Returns a fresh mapper on each call. Data.Mapper creates the Station mapper chain up front,
   * and none of those mappers keeps per-response state, so one mapper can map many responses.
   */
  @Override
  public ResponseFieldMapper<StationQuery.Data> responseFieldMapper() {
    return new StationQuery.Data.Mapper();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Starts from an absent id, so builder().build() yields a query that sends no id variable at
   * all.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Absent by default: Variables then leaves "id" out of valueMap, and its marshaller writes
     * nothing for it.
     */
    private Input<String> id = Input.absent();

    Builder() {
    }

    /**
     * Input.fromNullable marks the value as defined even when it is null, so id(null) sends an
     * explicit null id instead of omitting the variable. To omit the variable, pass Input.absent()
     * to idInput.
     */
    public Builder id(@Nullable String id) {
      this.id = Input.fromNullable(id);
      return this;
    }

    /**
     * Takes the Input as given, which allows an explicitly absent value; a null Input is rejected
     * with NullPointerException.
     */
    public Builder idInput(@NotNull Input<String> id) {
      this.id = Utils.checkNotNull(id, "id == null");
      return this;
    }

    /**
     * Each call builds a new query from the id held at that moment, so later setter calls do not
     * affect queries already built.
     */
    public StationQuery build() {
      return new StationQuery(id);
    }
  }

  /**
   * Holds the operation's variables in two forms that must agree: valueMap for lookups by name,
   * and marshaller() for writing the variables object.
   */
  public static final class Variables extends Operation.Variables {
    /**
     * Insertion-ordered and filled only by the constructor; transient so Java serialisation skips
     * it.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final Input<String> id;

    /**
     * Only a defined Input adds a key. An absent Input leaves the map empty,
     * Input.fromNullable("42") gives {id=42}, and Input.fromNullable(null) gives {id=null}.
     */
    Variables(@NotNull Input<String> id) {
      this.id = id;
      if (id.defined) {
        this.valueMap.put("id", id.value);
      }
    }

    public Input<String> id() {
      return id;
    }

    /**
     * Read-only view over the backing map, so callers cannot add or remove variables through it.
     */
    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    /**
     * Each call returns a new marshaller bound to this Variables instance, and it writes the id
     * under the ID custom scalar type.
     */
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Uses the same defined test as the constructor, which keeps the written variables in
          // step with valueMap. An absent id produces no "id" key at all, which differs from
          // writing null.
          if (StationQuery.Variables.this.id.defined) {
            writer.writeCustom("id", CustomType.ID, StationQuery.Variables.this.id.value != null ? StationQuery.Variables.this.id.value : null);
          }
        }
      };
    }
  }

  /**
   * One stream entry of the top-level station's streams list; it has the same fields as Stream but
   * is a separate type.
   */
  public static class Stream1 {
    /**
     * Field table indexed 0 to 4 in the order __typename, url, type, format, bitrate. The mapper
     * and marshaller refer to entries by these positions, so reordering the array shifts every
     * index. The false argument marks each field as not optional.
     */
    static final ResponseField[] $responseFields = {ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()), ResponseField.forString("url", "url", null, false, Collections.<ResponseField.Condition>emptyList()), ResponseField.forString("type", "type", null, false, Collections.<ResponseField.Condition>emptyList()), ResponseField.forString("format", "format", null, false, Collections.<ResponseField.Condition>emptyList()), ResponseField.forInt("bitrate", "bitrate", null, false, Collections.<ResponseField.Condition>emptyList())};

    final String __typename;

    final String url;

    final String type;

    final String format;

    final int bitrate;

    /**
     * Caches for toString and hashCode. They are transient so serialisation skips them, and
     * volatile so a value written by one thread is visible to others. Every field they derive from
     * is final, so a cached result cannot go stale.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * __typename, url, type and format must be non-null, or construction fails with a
     * NullPointerException naming the field. bitrate is stored as given, including zero or
     * negative values.
     */
    public Stream1(@NotNull String __typename, @NotNull String url, @NotNull String type,
        @NotNull String format, int bitrate) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.url = Utils.checkNotNull(url, "url == null");
      this.type = Utils.checkNotNull(type, "type == null");
      this.format = Utils.checkNotNull(format, "format == null");
      this.bitrate = bitrate;
    }

    public String __typename() {
      return this.__typename;
    }

    public String url() {
      return this.url;
    }

    public String type() {
      return this.type;
    }

    public String format() {
      return this.format;
    }

    public int bitrate() {
      return this.bitrate;
    }

    /**
     * Writes the five fields in table order; bitrate goes out as an int, and the strings cannot be
     * null after construction.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], url);
          writer.writeString($responseFields[2], type);
          writer.writeString($responseFields[3], format);
          writer.writeInt($responseFields[4], bitrate);
        }
      };
    }

    /**
     * Built on the first call and reused. If two threads race on the first call, each builds an
     * equal string and either may be kept.
     */
    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Stream1{"
          + "__typename=" + __typename + ", "
          + "url=" + url + ", "
          + "type=" + type + ", "
          + "format=" + format + ", "
          + "bitrate=" + bitrate
          + "}";
      }
      return $toString;
    }

    /**
     * Compares every field by value. The instanceof test also rejects null, because null is never
     * an instance of any class.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Stream1) {
        Stream1 that = (Stream1) o;
        return (this.__typename.equals(that.__typename))
         && (this.url.equals(that.url))
         && (this.type.equals(that.type))
         && (this.format.equals(that.format))
         && (this.bitrate == that.bitrate);
      }
      return false;
    }

    /**
     * Folds the fields in declaration order by multiplying by 1000003 and then XORing, and int
     * overflow wraps silently. The fold starts at h = 1, so after the first multiply h = 1000003,
     * and then the __typename hash is XORed in. The last step XORs bitrate directly, so for
     * bitrate 128 the result is (previous * 1000003) ^ 128.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= url.hashCode();
        h *= 1000003;
        h ^= type.hashCode();
        h *= 1000003;
        h ^= format.hashCode();
        h *= 1000003;
        h ^= bitrate;
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads one stream object when Station.Mapper's list reader hands it a reader positioned on
     * that element.
     */
    public static final class Mapper implements ResponseFieldMapper<Stream1> {
      @Override
      public Stream1 map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String url = reader.readString($responseFields[1]);
        final String type = reader.readString($responseFields[2]);
        final String format = reader.readString($responseFields[3]);
        // readInt yields an Integer that is unboxed into the int here, so a null bitrate raises
        // NullPointerException instead of becoming zero.
        final int bitrate = reader.readInt($responseFields[4]);
        // Required strings that came back null are rejected by the constructor's null checks, not
        // by the reads above.
        return new Stream1(__typename, url, type, format, bitrate);
      }
    }
  }

  /**
   * Logo of a substation, read through Substation.Mapper; same fields as Logo but a distinct type.
   */
  public static class Logo1 {
    /**
     * Positions 0 to 2 are __typename, url and uuid. Only uuid is marked optional (true), which
     * matches the constructor accepting it as null.
     */
    static final ResponseField[] $responseFields = {ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()), ResponseField.forString("url", "url", null, false, Collections.<ResponseField.Condition>emptyList()), ResponseField.forString("uuid", "uuid", null, true, Collections.<ResponseField.Condition>emptyList())};

    final String __typename;

    final String url;

    final String uuid;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * uuid is stored without a check, so a logo without one is valid; a null __typename or url
     * throws NullPointerException.
     */
    public Logo1(@NotNull String __typename, @NotNull String url, @Nullable String uuid) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.url = Utils.checkNotNull(url, "url == null");
      this.uuid = uuid;
    }

    public String __typename() {
      return this.__typename;
    }

    public String url() {
      return this.url;
    }

    @Nullable
    public String uuid() {
      return this.uuid;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], url);
          // uuid may be null here, which its table entry allows by being marked optional.
          writer.writeString($responseFields[2], uuid);
        }
      };
    }

    /**
     * A missing uuid prints as the text null, because string concatenation renders a null
     * reference that way.
     */
    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Logo1{"
          + "__typename=" + __typename + ", "
          + "url=" + url + ", "
          + "uuid=" + uuid
          + "}";
      }
      return $toString;
    }

    /**
     * uuid uses a null-aware comparison. Two logos that both lack a uuid are equal if their other
     * fields match, while a null uuid never equals a non-null one.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Logo1) {
        Logo1 that = (Logo1) o;
        return (this.__typename.equals(that.__typename))
         && (this.url.equals(that.url))
         && ((this.uuid == null) ? (that.uuid == null) : this.uuid.equals(that.uuid));
      }
      return false;
    }

    /**
     * A null uuid contributes 0, and XOR with 0 leaves h unchanged, so such a logo hashes to the
     * value reached after the last multiplication.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= url.hashCode();
        h *= 1000003;
        h ^= (uuid == null) ? 0 : uuid.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads the three fields in table order and passes a null uuid straight through to the
     * constructor.
     */
    public static final class Mapper implements ResponseFieldMapper<Logo1> {
      @Override
      public Logo1 map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String url = reader.readString($responseFields[1]);
        final String uuid = reader.readString($responseFields[2]);
        return new Logo1(__typename, url, uuid);
      }
    }
  }

  /**
   * One stream entry of a substation. Its table, equality, hashing and mapping follow Stream1 step
   * for step.
   */
  public static class Stream {
    /**
     * Same five-field table as Stream1: index 4 is the int bitrate, and the rest are required
     * strings.
     */
    static final ResponseField[] $responseFields = {ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()), ResponseField.forString("url", "url", null, false, Collections.<ResponseField.Condition>emptyList()), ResponseField.forString("type", "type", null, false, Collections.<ResponseField.Condition>emptyList()), ResponseField.forString("format", "format", null, false, Collections.<ResponseField.Condition>emptyList()), ResponseField.forInt("bitrate", "bitrate", null, false, Collections.<ResponseField.Condition>emptyList())};

    final String __typename;

    final String url;

    final String type;

    final String format;

    final int bitrate;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Same null rules as Stream1: the four strings are checked, and bitrate is not.
     */
    public Stream(@NotNull String __typename, @NotNull String url, @NotNull String type,
        @NotNull String format, int bitrate) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.url = Utils.checkNotNull(url, "url == null");
      this.type = Utils.checkNotNull(type, "type == null");
      this.format = Utils.checkNotNull(format, "format == null");
      this.bitrate = bitrate;
    }

    public String __typename() {
      return this.__typename;
    }

    public String url() {
      return this.url;
    }

    public String type() {
      return this.type;
    }

    public String format() {
      return this.format;
    }

    public int bitrate() {
      return this.bitrate;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], url);
          writer.writeString($responseFields[2], type);
          writer.writeString($responseFields[3], format);
          writer.writeInt($responseFields[4], bitrate);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Stream{"
          + "__typename=" + __typename + ", "
          + "url=" + url + ", "
          + "type=" + type + ", "
          + "format=" + format + ", "
          + "bitrate=" + bitrate
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Stream) {
        Stream that = (Stream) o;
        return (this.__typename.equals(that.__typename))
         && (this.url.equals(that.url))
         && (this.type.equals(that.type))
         && (this.format.equals(that.format))
         && (this.bitrate == that.bitrate);
      }
      return false;
    }

    /**
     * Same fold as Stream1.hashCode, so a Stream and a Stream1 with identical fields hash alike.
     * equals between them is still false, because neither class is an instance of the other.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= url.hashCode();
        h *= 1000003;
        h ^= type.hashCode();
        h *= 1000003;
        h ^= format.hashCode();
        h *= 1000003;
        h ^= bitrate;
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Called once for each element of a substation's streams list by Substation.Mapper.
     */
    public static final class Mapper implements ResponseFieldMapper<Stream> {
      @Override
      public Stream map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String url = reader.readString($responseFields[1]);
        final String type = reader.readString($responseFields[2]);
        final String format = reader.readString($responseFields[3]);
        final int bitrate = reader.readInt($responseFields[4]);
        return new Stream(__typename, url, type, format, bitrate);
      }
    }
  }

  /**
   * Logo of the top-level station, read through Station.Mapper; otherwise the same shape as Logo1.
   */
  public static class Logo {
    /**
     * uuid at position 2 is the only optional entry, matching Logo1's table.
     */
    static final ResponseField[] $responseFields = {ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()), ResponseField.forString("url", "url", null, false, Collections.<ResponseField.Condition>emptyList()), ResponseField.forString("uuid", "uuid", null, true, Collections.<ResponseField.Condition>emptyList())};

    final String __typename;

    final String url;

    final String uuid;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Accepts a null uuid but throws NullPointerException for a null __typename or url.
     */
    public Logo(@NotNull String __typename, @NotNull String url, @Nullable String uuid) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.url = Utils.checkNotNull(url, "url == null");
      this.uuid = uuid;
    }

    public String __typename() {
      return this.__typename;
    }

    public String url() {
      return this.url;
    }

    @Nullable
    public String uuid() {
      return this.uuid;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], url);
          writer.writeString($responseFields[2], uuid);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Logo{"
          + "__typename=" + __typename + ", "
          + "url=" + url + ", "
          + "uuid=" + uuid
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Logo) {
        Logo that = (Logo) o;
        return (this.__typename.equals(that.__typename))
         && (this.url.equals(that.url))
         && ((this.uuid == null) ? (that.uuid == null) : this.uuid.equals(that.uuid));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= url.hashCode();
        h *= 1000003;
        h ^= (uuid == null) ? 0 : uuid.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * A single instance of this mapper lives in each Station.Mapper, in its logoFieldMapper field.
     */
    public static final class Mapper implements ResponseFieldMapper<Logo> {
      @Override
      public Logo map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String url = reader.readString($responseFields[1]);
        final String uuid = reader.readString($responseFields[2]);
        return new Logo(__typename, url, uuid);
      }
    }
  }

  /**
   * A child station listed under the top-level station, whose logo and streams use Logo1 and
   * Stream. It has no substations field of its own, so the nesting stops at one level.
   */
  public static class Substation {
    /**
     * Eight entries: positions 0 to 4 are strings, of which only __typename is required. Position
     * 5 is the optional logo object, 6 the required int stationId, and 7 the required streams
     * list.
     */
    static final ResponseField[] $responseFields = {ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()), ResponseField.forString("title", "title", null, true, Collections.<ResponseField.Condition>emptyList()), ResponseField.forString("shortTitle", "shortTitle", null, true, Collections.<ResponseField.Condition>emptyList()), ResponseField.forString("description", "description", null, true, Collections.<ResponseField.Condition>emptyList()), ResponseField.forString("color", "color", null, true, Collections.<ResponseField.Condition>emptyList()), ResponseField.forObject("logo", "logo", null, true, Collections.<ResponseField.Condition>emptyList()), ResponseField.forInt("stationId", "stationId", null, false, Collections.<ResponseField.Condition>emptyList()), ResponseField.forList("streams", "streams", null, false, Collections.<ResponseField.Condition>emptyList())};

    final String __typename;

    final String title;

    final String shortTitle;

    final String description;

    final String color;

    final Logo1 logo;

    final int stationId;

    final List<Stream> streams;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Only __typename and streams are checked for null. An empty streams list is accepted, as are
     * a null logo and null text fields.
     */
    public Substation(@NotNull String __typename, @Nullable String title, @Nullable String shortTitle,
        @Nullable String description, @Nullable String color, @Nullable Logo1 logo, int stationId,
        @NotNull List<Stream> streams) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.title = title;
      this.shortTitle = shortTitle;
      this.description = description;
      this.color = color;
      this.logo = logo;
      this.stationId = stationId;
      this.streams = Utils.checkNotNull(streams, "streams == null");
    }

    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public String title() {
      return this.title;
    }

    @Nullable
    public String shortTitle() {
      return this.shortTitle;
    }

    @Nullable
    public String description() {
      return this.description;
    }

    @Nullable
    public String color() {
      return this.color;
    }

    @Nullable
    public Logo1 logo() {
      return this.logo;
    }

    public int stationId() {
      return this.stationId;
    }

    /**
     * Returns the same list reference the constructor stored.
     */
    public List<Stream> streams() {
      return this.streams;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], title);
          writer.writeString($responseFields[2], shortTitle);
          writer.writeString($responseFields[3], description);
          writer.writeString($responseFields[4], color);
          // A null logo is passed to writeObject as a null marshaller; otherwise the nested Logo1
          // writes its own fields.
          writer.writeObject($responseFields[5], logo != null ? logo.marshaller() : null);
          writer.writeInt($responseFields[6], stationId);
          // The list writer casts the raw items back to Stream and lets each element write itself,
          // in list order.
          writer.writeList($responseFields[7], streams, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Stream $item : (List<Stream>) items) {
                listItemWriter.writeObject($item.marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Substation{"
          + "__typename=" + __typename + ", "
          + "title=" + title + ", "
          + "shortTitle=" + shortTitle + ", "
          + "description=" + description + ", "
          + "color=" + color + ", "
          + "logo=" + logo + ", "
          + "stationId=" + stationId + ", "
          + "streams=" + streams
          + "}";
      }
      return $toString;
    }

    /**
     * streams is compared with List.equals, which checks the size and then calls Stream.equals on
     * each pair in order. The same streams in a different order therefore compare unequal.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Substation) {
        Substation that = (Substation) o;
        return (this.__typename.equals(that.__typename))
         && ((this.title == null) ? (that.title == null) : this.title.equals(that.title))
         && ((this.shortTitle == null) ? (that.shortTitle == null) : this.shortTitle.equals(that.shortTitle))
         && ((this.description == null) ? (that.description == null) : this.description.equals(that.description))
         && ((this.color == null) ? (that.color == null) : this.color.equals(that.color))
         && ((this.logo == null) ? (that.logo == null) : this.logo.equals(that.logo))
         && (this.stationId == that.stationId)
         && (this.streams.equals(that.streams));
      }
      return false;
    }

    /**
     * Eight multiply-then-XOR rounds. Null text fields and a null logo each add 0, and the streams
     * term uses List.hashCode, which depends on element order.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (title == null) ? 0 : title.hashCode();
        h *= 1000003;
        h ^= (shortTitle == null) ? 0 : shortTitle.hashCode();
        h *= 1000003;
        h ^= (description == null) ? 0 : description.hashCode();
        h *= 1000003;
        h ^= (color == null) ? 0 : color.hashCode();
        h *= 1000003;
        h ^= (logo == null) ? 0 : logo.hashCode();
        h *= 1000003;
        h ^= stationId;
        h *= 1000003;
        h ^= streams.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Holds one Logo1 mapper and one Stream mapper, reused for every substation and every stream
     * item this mapper reads.
     */
    public static final class Mapper implements ResponseFieldMapper<Substation> {
      final Logo1.Mapper logo1FieldMapper = new Logo1.Mapper();

      final Stream.Mapper streamFieldMapper = new Stream.Mapper();

      @Override
      public Substation map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String title = reader.readString($responseFields[1]);
        final String shortTitle = reader.readString($responseFields[2]);
        final String description = reader.readString($responseFields[3]);
        final String color = reader.readString($responseFields[4]);
        // The callback maps the nested logo object through the shared Logo1 mapper. logo is
        // optional, so the result may be null.
        final Logo1 logo = reader.readObject($responseFields[5], new ResponseReader.ObjectReader<Logo1>() {
          @Override
          public Logo1 read(ResponseReader reader) {
            return logo1FieldMapper.map(reader);
          }
        });
        // Unboxed like bitrate in Stream1.Mapper, so a null stationId fails here rather than
        // reading as zero.
        final int stationId = reader.readInt($responseFields[6]);
        // Two-level callback: the list reader yields one item reader per element, and each item is
        // read as an object by the shared Stream mapper.
        final List<Stream> streams = reader.readList($responseFields[7], new ResponseReader.ListReader<Stream>() {
          @Override
          public Stream read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Stream>() {
              @Override
              public Stream read(ResponseReader reader) {
                return streamFieldMapper.map(reader);
              }
            });
          }
        });
        // The constructor's null checks run only after every field is read, so a missing required
        // string or list surfaces here as NullPointerException.
        return new Substation(__typename, title, shortTitle, description, color, logo, stationId, streams);
      }
    }
  }

  /**
   * The top-level station the query returns; it nests Logo, Substation and Stream1 objects.
   */
  public static class Station {
    /**
     * Nine entries. Positions 0 to 6 match Substation's layout; 7 is the optional substations list
     * and 8 the required streams list.
     */
    static final ResponseField[] $responseFields = {ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()), ResponseField.forString("title", "title", null, true, Collections.<ResponseField.Condition>emptyList()), ResponseField.forString("shortTitle", "shortTitle", null, true, Collections.<ResponseField.Condition>emptyList()), ResponseField.forString("description", "description", null, true, Collections.<ResponseField.Condition>emptyList()), ResponseField.forString("color", "color", null, true, Collections.<ResponseField.Condition>emptyList()), ResponseField.forObject("logo", "logo", null, true, Collections.<ResponseField.Condition>emptyList()), ResponseField.forInt("stationId", "stationId", null, false, Collections.<ResponseField.Condition>emptyList()), ResponseField.forList("substations", "substations", null, true, Collections.<ResponseField.Condition>emptyList()), ResponseField.forList("streams", "streams", null, false, Collections.<ResponseField.Condition>emptyList())};

    final String __typename;

    final String title;

    final String shortTitle;

    final String description;

    final String color;

    final Logo logo;

    final int stationId;

    final List<Substation> substations;

    final List<Stream1> streams;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * substations may be null, unlike streams, which must be non-null.
     */
    public Station(@NotNull String __typename, @Nullable String title, @Nullable String shortTitle,
        @Nullable String description, @Nullable String color, @Nullable Logo logo, int stationId,
        @Nullable List<Substation> substations, @NotNull List<Stream1> streams) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.title = title;
      this.shortTitle = shortTitle;
      this.description = description;
      this.color = color;
      this.logo = logo;
      this.stationId = stationId;
      this.substations = substations;
      this.streams = Utils.checkNotNull(streams, "streams == null");
    }

    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public String title() {
      return this.title;
    }

    @Nullable
    public String shortTitle() {
      return this.shortTitle;
    }

    @Nullable
    public String description() {
      return this.description;
    }

    @Nullable
    public String color() {
      return this.color;
    }

    @Nullable
    public Logo logo() {
      return this.logo;
    }

    public int stationId() {
      return this.stationId;
    }

    /**
     * null and an empty list are kept distinct, and equals and hashCode treat them differently.
     */
    @Nullable
    public List<Substation> substations() {
      return this.substations;
    }

    public List<Stream1> streams() {
      return this.streams;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], title);
          writer.writeString($responseFields[2], shortTitle);
          writer.writeString($responseFields[3], description);
          writer.writeString($responseFields[4], color);
          // A null logo becomes a null marshaller passed to writeObject.
          writer.writeObject($responseFields[5], logo != null ? logo.marshaller() : null);
          writer.writeInt($responseFields[6], stationId);
          // substations may be null here. Each present Substation writes its own fields, including
          // its nested logo and streams.
          writer.writeList($responseFields[7], substations, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Substation $item : (List<Substation>) items) {
                listItemWriter.writeObject($item.marshaller());
              }
            }
          });
          // Top-level streams are written with Stream1 marshallers, while the substations above
          // use Stream for theirs.
          writer.writeList($responseFields[8], streams, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Stream1 $item : (List<Stream1>) items) {
                listItemWriter.writeObject($item.marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Station{"
          + "__typename=" + __typename + ", "
          + "title=" + title + ", "
          + "shortTitle=" + shortTitle + ", "
          + "description=" + description + ", "
          + "color=" + color + ", "
          + "logo=" + logo + ", "
          + "stationId=" + stationId + ", "
          + "substations=" + substations + ", "
          + "streams=" + streams
          + "}";
      }
      return $toString;
    }

    /**
     * Nullable fields, including substations, use null-aware checks; streams is required and uses
     * List.equals directly.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Station) {
        Station that = (Station) o;
        return (this.__typename.equals(that.__typename))
         && ((this.title == null) ? (that.title == null) : this.title.equals(that.title))
         && ((this.shortTitle == null) ? (that.shortTitle == null) : this.shortTitle.equals(that.shortTitle))
         && ((this.description == null) ? (that.description == null) : this.description.equals(that.description))
         && ((this.color == null) ? (that.color == null) : this.color.equals(that.color))
         && ((this.logo == null) ? (that.logo == null) : this.logo.equals(that.logo))
         && (this.stationId == that.stationId)
         && ((this.substations == null) ? (that.substations == null) : this.substations.equals(that.substations))
         && (this.streams.equals(that.streams));
      }
      return false;
    }

    /**
     * Nine multiply-then-XOR rounds. A null substations list contributes 0, while an empty list
     * contributes its List.hashCode of 1, so the two cases hash differently.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (title == null) ? 0 : title.hashCode();
        h *= 1000003;
        h ^= (shortTitle == null) ? 0 : shortTitle.hashCode();
        h *= 1000003;
        h ^= (description == null) ? 0 : description.hashCode();
        h *= 1000003;
        h ^= (color == null) ? 0 : color.hashCode();
        h *= 1000003;
        h ^= (logo == null) ? 0 : logo.hashCode();
        h *= 1000003;
        h ^= stationId;
        h *= 1000003;
        h ^= (substations == null) ? 0 : substations.hashCode();
        h *= 1000003;
        h ^= streams.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Holds the three nested mappers, created once per Station.Mapper and reused for every object
     * it reads.
     */
    public static final class Mapper implements ResponseFieldMapper<Station> {
      final Logo.Mapper logoFieldMapper = new Logo.Mapper();

      final Substation.Mapper substationFieldMapper = new Substation.Mapper();

      final Stream1.Mapper stream1FieldMapper = new Stream1.Mapper();

      @Override
      public Station map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String title = reader.readString($responseFields[1]);
        final String shortTitle = reader.readString($responseFields[2]);
        final String description = reader.readString($responseFields[3]);
        final String color = reader.readString($responseFields[4]);
        final Logo logo = reader.readObject($responseFields[5], new ResponseReader.ObjectReader<Logo>() {
          @Override
          public Logo read(ResponseReader reader) {
            return logoFieldMapper.map(reader);
          }
        });
        final int stationId = reader.readInt($responseFields[6]);
        // Each substation item is read through Substation.Mapper, which in turn reads that
        // substation's logo and streams list.
        final List<Substation> substations = reader.readList($responseFields[7], new ResponseReader.ListReader<Substation>() {
          @Override
          public Substation read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Substation>() {
              @Override
              public Substation read(ResponseReader reader) {
                return substationFieldMapper.map(reader);
              }
            });
          }
        });
        // Uses the Stream1 mapper, so top-level streams become Stream1 objects while substation
        // streams become Stream.
        final List<Stream1> streams = reader.readList($responseFields[8], new ResponseReader.ListReader<Stream1>() {
          @Override
          public Stream1 read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Stream1>() {
              @Override
              public Stream1 read(ResponseReader reader) {
                return stream1FieldMapper.map(reader);
              }
            });
          }
        });
        // Every nested object is fully built before the Station constructor runs its null checks.
        return new Station(__typename, title, shortTitle, description, color, logo, stationId, substations, streams);
      }
    }
  }

  /**
   * Root of the response, holding the single optional station field.
   */
  public static class Data implements Operation.Data {
    /**
     * The argument map ties the station field's id argument to the operation variable named id, as
     * {id={kind=Variable, variableName=id}}. The true flag marks station as optional, matching the
     * nullable constructor parameter.
     */
    static final ResponseField[] $responseFields = {ResponseField.forObject("station", "station", new UnmodifiableMapBuilder<String, Object>(1)
      .put("id", new UnmodifiableMapBuilder<String, Object>(2)
        .put("kind", "Variable")
        .put("variableName", "id")
      .build())
    .build(), true, Collections.<ResponseField.Condition>emptyList())};

    final Station station;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Accepts null; the accessor, equals, hashCode, toString and marshaller each handle a null
     * station.
     */
    public Data(@Nullable Station station) {
      this.station = station;
    }

    @Nullable
    public Station station() {
      return this.station;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null station passes a null marshaller to writeObject.
          writer.writeObject($responseFields[0], station != null ? station.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "station=" + station
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        // Two Data objects with null stations are equal. Otherwise equality defers to
        // Station.equals and down through every nested object.
        return (this.station == null) ? (that.station == null) : this.station.equals(that.station);
      }
      return false;
    }

    /**
     * With a null station, h = 1 * 1000003 = 1000003, and XOR with 0 leaves 1000003, which is
     * cached and returned.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (station == null) ? 0 : station.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * The mapper that responseFieldMapper() returns; the whole response tree is mapped inside one
     * call to map.
     */
    public static final class Mapper implements ResponseFieldMapper<Data> {
      final Station.Mapper stationFieldMapper = new Station.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // Reads the root station through Station.Mapper, and the result, possibly null, goes
        // straight into Data.
        final Station station = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Station>() {
          @Override
          public Station read(ResponseReader reader) {
            return stationFieldMapper.map(reader);
          }
        });
        return new Data(station);
      }
    }
  }
}
