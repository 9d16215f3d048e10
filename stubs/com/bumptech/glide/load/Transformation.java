// Stand-in for Glide's com.bumptech.glide.load.Transformation: changes a decoded resource.
package com.bumptech.glide.load;

public interface Transformation<T> {
    T transform(T resource);
}
