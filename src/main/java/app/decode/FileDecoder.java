/*
 * A Glide ResourceDecoder that accepts every File and wraps it unchanged in a FileResource,
 * ignoring the requested width, height and options.
 */
package app.decode;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.file.FileResource;

import java.io.File;

public class FileDecoder implements ResourceDecoder<File, File> {

    @Override
    public Resource<File> decode(File source, int width, int height, Options options) {
        return new FileResource(source);
    }

    @Override
    public boolean handles(File source, Options options) {
        return true;
    }
}
