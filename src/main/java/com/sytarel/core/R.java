package com.sytarel.core;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}

        public static final int hartlion_c_backward = 2131099884;
        public static final int hartlion_c_close = 2131099885;
        public static final int hartlion_c_forward = 2131099886;
        public static final int hartlion_c_loading = 2131099887;
        public static final int hartlion_c_refresh = 2131099888;
    }
}
