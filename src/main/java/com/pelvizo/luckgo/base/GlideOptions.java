package com.pelvizo.luckgo.base;

import com.bumptech.glide.request.RequestOptions;

/**
 * The {@link RequestOptions} type that {@link GlideRequests} stores; it adds nothing to
 * RequestOptions.
 */
public final class GlideOptions extends RequestOptions {
}
