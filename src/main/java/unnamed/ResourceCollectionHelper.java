/*
 * Ant ResourceCollection helpers: an emptiness test on size() and a conversion to Stream.
 */
package unnamed;

import java.util.stream.Stream;

import org.apache.tools.ant.types.ResourceCollection;

public final class ResourceCollectionHelper {

  public static boolean isEmpty(ResourceCollection rc) {
    return rc.size() == 0;
  }

  public static Stream toStream(ResourceCollection rc) {
    Stream.Builder resources = Stream.builder();
    // Stream.Builder is itself a Consumer, so forEach adds every resource in iteration order.
    rc.forEach(resources);
    return resources.build();
  }
}
