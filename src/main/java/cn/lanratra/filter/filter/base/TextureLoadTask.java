/*
 * Loads the request's resource into a texture and stores the result in request.texture. It must
 * run only after MagicParams.init, because getContext throws until then.
 */
package cn.lanratra.filter.filter.base;

import cn.lanratra.filter.utils.MagicParams;
import cn.lanratra.filter.utils.OpenGlUtils;

class TextureLoadTask implements Runnable {

    final TextureRequest request;

    TextureLoadTask(TextureRequest request) {
        this.request = request;
    }

    public void run() {
        request.texture = OpenGlUtils.loadTexture(MagicParams.getContext(), request.resourceId);
    }
}
