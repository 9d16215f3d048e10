// Stand-in for Glide's com.bumptech.glide.Priority: the order in which queued loads are fetched.
package com.bumptech.glide;

public enum Priority {
    IMMEDIATE, HIGH, NORMAL, LOW
}
