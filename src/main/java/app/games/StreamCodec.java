package app.games;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Encodes and decodes streams of data.
 */
public interface StreamCodec extends EncodingInfo, StreamFactory {
    /**
     * An identity codec that doesn't modify the streams it operates on.
     */
    final class Identity implements StreamCodec {
        /**
         * A singleton instance of the identity codec.
         */
        public static final StreamCodec INSTANCE = new Identity();

        /**
         * Only INSTANCE exists, so callers share the single stateless codec.
         */
        private Identity() {
            // prevent direct instantiation
        }

        @Override
        public String getName() {
            // The name identifies the codec; identity leaves both streams untouched.
            return "identity";
        }

        @Override
        public InputStream wrapInput(InputStream input) {
            return input;
        }

        @Override
        public OutputStream wrapOutput(OutputStream output) {
            return output;
        }
    }

    /**
     * A codec that GZIPs the streams it operates on.
     */
    final class Gzip implements StreamCodec {
        @Override
        public String getName() {
            return "gzip";
        }

        @Override
        public InputStream wrapInput(InputStream input) throws IOException {
            // The GZIP input constructor reads the header right away, so an empty or non-gzip
            // stream fails here with an IOException.
            return new GZIPInputStream(input);
        }

        @Override
        public OutputStream wrapOutput(OutputStream output) throws IOException {
            // The returned stream must be closed or finished so the gzip trailer is written; the
            // caller's output is wrapped, not copied.
            return new GZIPOutputStream(output);
        }
    }
}
