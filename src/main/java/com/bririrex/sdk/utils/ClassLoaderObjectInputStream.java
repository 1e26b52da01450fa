/*
 * Deserializes objects, looking up each stream class first in the ClassLoader passed in and then
 * falling back to the default ObjectInputStream lookup.
 */
package com.bririrex.sdk.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

/**
 * stream class that resolves classes through the given ClassLoader
 */
final class ClassLoaderObjectInputStream extends ObjectInputStream {

	private final ClassLoader loader;

	ClassLoaderObjectInputStream(InputStream in, ClassLoader loader)
			throws IOException {
		super(in);
		this.loader = loader;
	}

	@Override
	public final Class resolveClass(ObjectStreamClass desc) throws IOException,
			ClassNotFoundException {
		Class c = null;
		try {
			// Passing false loads the class without running its static initializers. A
			// ClassNotFoundException is swallowed so that the default resolution below is tried
			// instead.
			c = Class.forName(desc.getName(), false, loader);
		} catch (ClassNotFoundException e) {
		}
		if (c != null)
			return c;
		return super.resolveClass(desc);
	}
}
