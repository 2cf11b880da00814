package com.melderen.xiaohei;

public final class R {
    private R() {}

    public static final class mipmap {
        public static int ic_launcher = 0x7f0d0000;
        public static int ic_launcher_background = 0x7f0d0001;
        public static int ic_launcher_foreground = 0x7f0d0002;
        public static int ic_launcher_round = 0x7f0d0003;

        private mipmap() {}
    }

    public static final class string {
        public static int app_name = 0x7f0f001c;
        public static int float_accessibility_service_description = 0x7f0f0046;

        private string() {}
    }

    public static final class style {
        public static int Theme_JalraTix = 0x7f100227;

        private style() {}
    }

    public static final class xml {
        public static int accessibility_service_config = 0x7f120000;
        public static int network_security_config = 0x7f120003;

        private xml() {}
    }
}
