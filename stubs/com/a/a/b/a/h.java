// Stand-in for Universal Image Loader's QueueProcessingType under its obfuscated name; j maps it
// to the served enum by name.
package com.a.a.b.a;

public enum h {
	LIFO
}
