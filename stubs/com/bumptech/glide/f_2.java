// Stand-in for the options builder that GlideConfiguration fills: the decode format it sets is
// applied to Glide 3.8.0's GlideBuilder by com.bumptech.glide.d.a.
package com.bumptech.glide;

import com.bumptech.glide.load.DecodeFormat;

public class f_2 {

	/** Decode format; null leaves Glide's default. */
	public DecodeFormat g;
}
