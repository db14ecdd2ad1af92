package com.zensaza.app.lib;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Makes Glide's annotation processor write GlideApp in this package.
 */
@GlideModule
public final class ZensazaGlideModule extends AppGlideModule {
}
