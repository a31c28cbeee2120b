package com.nostra13.example.universalimageloader;

public final class R {
    public static final class drawable {
        public static final int album_back_btn=0x7f020005;
        public static final int album_delete_btn=0x7f020006;
        public static final int album_down_btn=0x7f020007;
        public static final int delete_no=0x7f020018;
        public static final int delete_sel=0x7f020019;
        public static final int ic_empty=0x7f0200ce;
        public static final int ic_error=0x7f0200cf;
        public static final int ic_stub=0x7f0200dc;
        public static final int img_save_no=0x7f0200df;
        public static final int img_save_sel=0x7f0200e0;
        public static final int photo_back=0x7f020119;
        public static final int photo_back_sel=0x7f02011a;
    }
    public static final class id {
        public static final int back_btn=0x7f0b0004;
        public static final int delete_btn=0x7f0b0007;
        public static final int down_btn=0x7f0b0005;
        public static final int image=0x7f0b00af;
        public static final int indicator=0x7f0b0006;
        public static final int item_clear_disc_cache=0x7f0b028f;
        public static final int item_clear_memory_cache=0x7f0b028e;
        public static final int item_pause_on_fling=0x7f0b0291;
        public static final int item_pause_on_scroll=0x7f0b0290;
        public static final int loading=0x7f0b0155;
        public static final int pager=0x7f0b0003;
    }
    public static final class layout {
        public static final int ac_image_pager=0x7f030000;
        public static final int item_pager_image=0x7f030069;
    }
    public static final class menu {
        public static final int main_menu=0x7f0c0002;
    }
    public static final class string {
        public static final int ac_name_image_gallery=0x7f050004;
        public static final int ac_name_image_grid=0x7f050002;
        public static final int ac_name_image_list=0x7f050001;
        public static final int ac_name_image_pager=0x7f050003;
        public static final int app_name=0x7f050000;
        public static final int button_image_gallery=0x7f05000d;
        public static final int button_image_grid=0x7f05000b;
        public static final int button_image_list=0x7f05000a;
        public static final int button_image_pager=0x7f05000c;
        public static final int descr_image=0x7f05000e;
        public static final int label_activity_examples=0x7f050005;
        public static final int menu_item_clear_disc_cache=0x7f050007;
        public static final int menu_item_clear_memory_cache=0x7f050006;
        public static final int menu_item_pause_on_fling=0x7f050009;
        public static final int menu_item_pause_on_scroll=0x7f050008;
        public static final int viewpager_indicator=0x7f05000f;
    }
}
