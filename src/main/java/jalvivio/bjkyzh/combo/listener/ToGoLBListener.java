package jalvivio.bjkyzh.combo.listener;

import org.jetbrains.annotations.NotNull;

/**
 * Result of claiming a gift code (ToGoLbRequest): the code or message of the reply, or the error text.
 */
public interface ToGoLBListener {
    void success(@NotNull String msg);

    void error(@NotNull String msg);
}
