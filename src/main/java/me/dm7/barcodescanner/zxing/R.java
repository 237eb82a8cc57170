package me.dm7.barcodescanner.zxing;

public final class R {
    public static final class attr {
        public static final int shouldScaleToFill = 2130772205;
    }

    public static final class color {
        public static final int viewfinder_border = 2131624203;
        public static final int viewfinder_laser = 2131624204;
        public static final int viewfinder_mask = 2131624205;
    }

    public static final class integer {
        public static final int viewfinder_border_length = 2131427328;
        public static final int viewfinder_border_width = 2131427329;
    }

    public static final class styleable {
        public static final int[] BarcodeScannerView = new int[]{2130772205};
        public static final int BarcodeScannerView_shouldScaleToFill = 0;
    }
}
