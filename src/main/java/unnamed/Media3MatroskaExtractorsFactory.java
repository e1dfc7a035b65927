/*
 * Media3 extractor factory whose b() returns MatroskaExtractor.b(). The subtitle parser, boolean,
 * int and URI-based methods each delegate to ExtractorsFactoryHelper, passing this factory as the
 * first argument and returning the helper's result.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.mkv.MatroskaExtractor;
import androidx.media3.extractor.text.SubtitleParser;

import java.util.Map;

public final class Media3MatroskaExtractorsFactory implements ExtractorsFactory {
   @Override
   public final Extractor[] b() {
      return MatroskaExtractor.b();
   }

   @Override
   public ExtractorsFactory c(SubtitleParser.Factory factory) {
      // The returned factory is whatever the helper produces; this object holds no fields, so
      // nothing is stored here.
      return ExtractorsFactoryHelper.setSubtitleParserFactory(this, factory);
   }

   @Override
   public ExtractorsFactory e(boolean enabled) {
      return ExtractorsFactoryHelper.setBooleanOption(this, enabled);
   }

   @Override
   public ExtractorsFactory d(int value) {
      return ExtractorsFactoryHelper.setIntOption(this, value);
   }

   @Override
   public Extractor[] a(Uri uri, Map responseHeaders) {
      return ExtractorsFactoryHelper.createExtractors(this, uri, responseHeaders);
   }
}
