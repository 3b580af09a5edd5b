package com.dalriro.tasker.network;

import com.bumptech.glide.request.RequestOptions;

/**
 * The options type GlideRequests stores; it adds nothing to RequestOptions.
 */
public class GlideOptions extends RequestOptions {
}
