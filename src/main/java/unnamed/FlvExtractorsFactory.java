/*
 * Acts as an ExtractorsFactory for FLV: the no-argument createExtractors returns the result of
 * FlvExtractor.b(). The uri-and-map overload, the subtitle parser setter, the flag method d and
 * the text transcoding switch each pass this factory, with their argument, to a matching
 * ExtractorsFactoryHelper method and return whatever it returns.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.flv.FlvExtractor;
import androidx.media3.extractor.text.SubtitleParser;

import java.util.Map;

public final class FlvExtractorsFactory implements ExtractorsFactory {
    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return ExtractorsFactoryHelper.createExtractors(this, uri, map);
    }

    @Override
    public final Extractor[] createExtractors() {
        return FlvExtractor.b();
    }

    @Override
    public ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory factory) {
        return ExtractorsFactoryHelper.setSubtitleParserFactory(this, factory);
    }

    @Override
    public ExtractorsFactory d(int flags) {
        return ExtractorsFactoryHelper.applyFlags(this, flags);
    }

    @Override
    public ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean enabled) {
        return ExtractorsFactoryHelper.experimentalSetTextTrackTranscodingEnabled(this, enabled);
    }
}
