/*
 * Typed form of the LinkDetail GraphQL fragment on ExternalLink: a Mapper builds it from a
 * ResponseReader, and marshaller writes it back through a ResponseWriter. Both walk
 * $responseFields by index, so the array order, the reads and the writes must stay aligned.
 * SongFragment reuses this class for every provider link.
 */
package fragment;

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
public class LinkDetail implements GraphqlFragment {
  /**
   * Order is __typename, id, link, image; the false optional flag makes only __typename required,
   * and the other three may be null.
   */
  static final ResponseField[] $responseFields = {ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()), ResponseField.forString("id", "id", null, true, Collections.<ResponseField.Condition>emptyList()), ResponseField.forString("link", "link", null, true, Collections.<ResponseField.Condition>emptyList()), ResponseField.forString("image", "image", null, true, Collections.<ResponseField.Condition>emptyList())};

  /**
   * Fragment text placed into query documents that spread ...LinkDetail; its field list matches
   * $responseFields.
   */
  public static final String FRAGMENT_DEFINITION = "fragment LinkDetail on ExternalLink {\n"
      + "  __typename\n"
      + "  id\n"
      + "  link\n"
      + "  image\n"
      + "}";

  /**
   * SongFragment's fragment mappers build a LinkDetail only when the runtime type name is in this
   * list.
   */
  public static final List<String> POSSIBLE_TYPES = Collections.unmodifiableList(Arrays.asList( "ExternalLink"));

  final String __typename;

  final String id;

  final String link;

  final String image;

  public LinkDetail(@NotNull String __typename, @Nullable String id, @Nullable String link,
      @Nullable String image) {
    // A null __typename throws NullPointerException with the given message; the other fields
    // accept null.
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.id = id;
    this.link = link;
    this.image = image;
  }

  public String __typename() {
    return this.__typename;
  }

  @Nullable
  public String id() {
    return this.id;
  }

  @Nullable
  public String link() {
    return this.link;
  }

  @Nullable
  public String image() {
    return this.image;
  }

  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        // Writes in the same index order that the Mapper reads.
        writer.writeString($responseFields[0], __typename);
        writer.writeString($responseFields[1], id);
        writer.writeString($responseFields[2], link);
        writer.writeString($responseFields[3], image);
      }
    };
  }

  public static final class Mapper implements ResponseFieldMapper<LinkDetail> {
    @Override
    public LinkDetail map(ResponseReader reader) {
      final String __typename = reader.readString($responseFields[0]);
      final String id = reader.readString($responseFields[1]);
      final String link = reader.readString($responseFields[2]);
      final String image = reader.readString($responseFields[3]);
      // A null __typename from the reader fails here, in the constructor.
      return new LinkDetail(__typename, id, link, image);
    }
  }
}
