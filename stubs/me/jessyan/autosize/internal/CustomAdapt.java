// Stand-in for AutoSize's me.jessyan.autosize.internal.CustomAdapt: a screen that names its own
// design size.
package me.jessyan.autosize.internal;

public interface CustomAdapt {
    boolean isBaseOnWidth();

    float getSizeInDp();
}
