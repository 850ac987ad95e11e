/*
 * A decoder that accepts every File and returns a FileDataFetcher wrapping it, ignoring the size
 * and options.
 */
package app.games;

import androidx.annotation.NonNull;

import java.io.File;

public class FileModelLoader implements ResourceDecoder<File, File> {

	@Override
	public Resource<File> decode(@NonNull File source, int width, int height, @NonNull Options options) {
		return new FileDataFetcher(source);
	}

	@Override
	public boolean handles(@NonNull File source, @NonNull Options options) {
		return true;
	}
}
