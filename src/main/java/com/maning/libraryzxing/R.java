package com.maning.libraryzxing;

public final class R {
    public static final class drawable {
        public static final int zxing_scanner_bg = 2130837633;
        public static final int zxing_scanner_bg_red = 2130837634;
        public static final int zxing_scanner_line = 2130837637;
        public static final int zxing_scanner_back_img = 2130837632;
        public static final int zxing_scanner_history_show = 2130837635;
        public static final int zxing_scanner_local_photos = 2130837638;
        public static final int zxing_scanner_shadow = 2130837639;
        public static final int zxing_scanner_light = 2130837636;
        public static final int zxing_circle_trans_selector = 2130837631;
        public static final int zxing_circle_trans_black = 2130837629;
        public static final int zxing_circle_trans_red = 2130837630;
    }

    public static final class string {
        public static final int app_name = 2131165206;
        public static final int libraryzxing_analysis_pic_fail = 2131165212;
        public static final int libraryzxing_get_pic_fail = 2131165213;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131296281;
        public static final int activity_vertical_margin = 2131296332;
    }

    public static final class layout {
        public static final int mo_scanner_main = 2130968667;
    }

    public static final class raw {
        public static final int mo_scanner_beep = 2131099648;
    }

    public static final class id {
        public static final int return_scan_result = 2131558420;
        public static final int launch_product_query = 2131558415;
        public static final int restart_preview = 2131558419;
        public static final int search_book_contents_failed = 2131558421;
        public static final int mo_scanner_preview_view = 2131558789;
        public static final int decode_failed = 2131558409;
        public static final int mo_scanner_photo = 2131558799;
        public static final int decode_succeeded = 2131558410;
        public static final int encode_failed = 2131558411;
        public static final int encode_succeeded = 2131558412;
        public static final int capture_scan_line = 2131558793;
        public static final int capture_crop_view = 2131558791;
        public static final int mo_scanner_light = 2131558800;
        public static final int mo_scanner_histroy = 2131558798;
        public static final int auto_focus = 2131558407;
        public static final int capture_mask_bottom = 2131558794;
        public static final int capture_mask_top = 2131558790;
        public static final int mo_scanner_back = 2131558797;
        public static final int quit = 2131558418;
        public static final int capture_mask_left = 2131558795;
        public static final int search_book_contents_succeeded = 2131558422;
        public static final int decode = 2131558408;
        public static final int mo_scanner_viewfinder_view = 2131558792;
        public static final int capture_mask_right = 2131558796;
    }
}
