package com.mivorio.dev385961.app532148;

import com.bumptech.glide.d.a;
import com.bumptech.glide.f_2;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements a
{
	@Override
	public final void a(f_2 builder)
	{
		// PREFER_ARGB_8888 costs four bytes per pixel, e.g. 1000×1000 takes 4,000,000 bytes.
		builder.g = DecodeFormat.PREFER_ARGB_8888;
	}
}
