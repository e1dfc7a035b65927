/*
 * Tests an Ant resource against a file selector, answering false when the resource has no
 * FileProvider view.
 */
package unnamed;

import java.io.File;

import org.apache.tools.ant.types.Resource;
import org.apache.tools.ant.types.resources.FileProvider;
import org.apache.tools.ant.types.selectors.FileSelector;

public final class FileSelectorResourceMatcher {
   public static boolean isSelectedResource(FileSelector selector, Resource resource) {
      // The selector receives a null base directory and a null file name, plus the provided File.
      return (Boolean) resource.asOptional(FileProvider.class).map(FileProvider::getFile).map((file) -> selector.isSelected((File) null, (String) null, file)).orElse(false);
   }
}
