// Stand-in for ButterKnife's runtime butterknife.Unbinder: clears what a binding set.
package butterknife;

public interface Unbinder {
    void unbind();

    Unbinder EMPTY = () -> { };
}
