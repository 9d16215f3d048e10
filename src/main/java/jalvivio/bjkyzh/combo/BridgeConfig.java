package jalvivio.bjkyzh.combo;

public final class BridgeConfig {

    public static final class Bridge {
        // package name of the permission bridge
        public static final String BRIDGE_PACKAGE = "jalvivio.bjkyzh.combo.andpermission.bridge";
    }
}
