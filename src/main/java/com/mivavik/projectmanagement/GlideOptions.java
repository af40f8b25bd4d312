package com.mivavik.projectmanagement;

import com.bumptech.glide.request.RequestOptions;

/**
 * Request options of GlideRequests, written by hand in place of Glide's generated class; it adds
 * nothing to RequestOptions.
 */
public final class GlideOptions extends RequestOptions {
}
