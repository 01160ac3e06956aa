package com.umeng.message.push;

public final class R {  
	private R() {
		
	}
	
    public static final class id {  
		private id() {
		}
		public static final int um_interstitial_bottom = 2131298781;
		public static final int um_interstitial_btn_detail = 2131298782;
		public static final int um_interstitial_content = 2131298783;
		public static final int um_interstitial_frame = 2131298784;
		public static final int um_interstitial_iv_close = 2131298785;
		public static final int um_interstitial_iv_logo = 2131298786;
		public static final int um_interstitial_mark = 2131298787;
		public static final int um_interstitial_tv_content = 2131298788;
		public static final int um_interstitial_tv_title = 2131298789;
		public static final int umeng_fi_close = 2131298790;
		public static final int umeng_fi_img = 2131298791;
		public static final int umeng_fi_mark = 2131298792;
		public static final int upush_notification_date = 2131298806;
		public static final int upush_notification_large_iv = 2131298807;
		public static final int upush_notification_shade_iv = 2131298808;
		public static final int upush_notification_small_icon = 2131298809;
		public static final int upush_notification_title = 2131298810;
		public static final int upush_notification_top_layout = 2131298811;
		public static final int upush_notification_app_name = 2131298802;
		public static final int upush_notification_banner = 2131298803;
		public static final int upush_notification_content_layout = 2131298805;
		public static final int upush_notification_content = 2131298804;
     }  
    
    public static final class drawable {  
       private drawable() {
			
		} 
       public static final int umeng_p_btn_blue = 2131232259;
       public static final int umeng_p_fb_close = 2131232260;
       public static final int umeng_p_fb_mark = 2131232261;
       public static final int umeng_p_fi_close = 2131232262;
       public static final int umeng_p_fi_mark = 2131232263;
       public static final int umeng_p_interstitial_mark = 2131232264;
       public static final int umeng_p_sound_off = 2131232265;
       public static final int umeng_p_sound_on = 2131232266;
    }  
     
    public static final class layout {  
    	private layout() {
		}
    	public static final int umeng_p_fi_layout = 2131493323;
        public static final int umeng_p_interstitial_btm_layout = 2131493324;
        public static final int umeng_p_interstitial_layout = 2131493325;
        public static final int upush_notification_banner_layout = 2131493327;
        public static final int upush_notification_shade_layout = 2131493328;
    }
    
    public static final class string {
    	private string() {
		}
    	public static final int umeng_p_btn_detail = 2131755759;
    }
	public static final class color {
		private color()
		{
		}
		
		public static final int upush_notification_content_color = 2131099990;
		public static final int upush_notification_title_color = 2131099991;
	}
    
}
