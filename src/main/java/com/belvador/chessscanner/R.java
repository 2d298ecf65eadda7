package com.belvador.chessscanner;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int background = 2131099677;

    public static int black = 2131099682;

    public static int color_primary_10 = 2131099719;

    public static int color_primary_20 = 2131099720;

    public static int color_primary_30 = 2131099721;

    public static int color_primary_40 = 2131099722;

    public static int color_primary_50 = 2131099723;

    public static int color_primary_60 = 2131099724;

    public static int color_primary_70 = 2131099725;

    public static int color_primary_80 = 2131099726;

    public static int color_primary_90 = 2131099727;

    public static int color_tertiary = 2131099728;

    public static int white = 2131099800;
  }

  public static final class bool {
    private bool() {}

    public static int portrait_only = 2131034114;
  }

  public static final class drawable {
    private drawable() {}

    public static int add_circle = 2131230799;

    public static int add_circle_outline = 2131230800;

    public static int analyse = 2131230801;

    public static int analyse_alt = 2131230802;

    public static int arrow_back = 2131231024;

    public static int arrow_down_24 = 2131230804;

    public static int arrow_move = 2131230805;

    public static int arrow_right_24 = 2131230806;

    public static int baseline_arrow_forward_24 = 2131231025;

    public static int baseline_back_hand_24 = 2131230807;

    public static int baseline_chevron_right_24 = 2131230808;

    public static int calendar_24 = 2131230820;

    public static int document_scanner_24 = 2131230844;

    public static int empty_board = 2131230845;

    public static int empty_board2 = 2131230846;

    public static int favicon = 2131230926;

    public static int file_download = 2131230927;

    public static int filter_24 = 2131230928;

    public static int filter_off_24 = 2131230929;

    public static int ic_launcher_background = 2131230951;

    public static int ic_launcher_foreground = 2131230952;

    public static int icon_chessboard = 2131230953;

    public static int mic_24 = 2131230966;

    public static int mic_off_24 = 2131230967;

    public static int pgn_export = 2131230984;

    public static int pgn_export_dark = 2131230986;

    public static int photo_24 = 2131230988;

    public static int photo_camera_24 = 2131230989;

    public static int play = 2131230991;

    public static int qr_code_24 = 2131230992;

    public static int question_mark_24 = 2131230996;

    public static int remis = 2131230997;

    public static int remis_single = 2131231001;

    public static int remove = 2131231002;

    public static int rounded_bookmark_24 = 2131231026;

    public static int save_24 = 2131231006;

    public static int settings_24 = 2131231007;

    public static int sheet_backside = 2131231009;

    public static int sheet_frontside = 2131231010;

    public static int star_24 = 2131231014;

    public static int star_outline_24 = 2131231015;

    public static int to_end = 2131231017;

    public static int visibility_24 = 2131231023;
  }

  public static final class string {
    private string() {}

    public static int NeverRemindAgain = 2131821141;

    public static int Rate = 2131821142;

    public static int RateTheApp = 2131821143;

    public static int RateTheAppPrompt = 2131821144;

    public static int RemindMeLater = 2131821145;

    public static int app_downloaded = 2131820576;

    public static int app_name = 2131820577;

    public static int app_restart = 2131820578;

    public static int com_google_firebase_crashlytics_mapping_file_id = 2131820604;

    public static int dialog_cancel_and_back_to_selection_button = 2131821146;

    public static int dialog_generating_game_title = 2131821147;

    public static int dialog_loading_images_title = 2131821148;

    public static int gcm_defaultSenderId = 2131820741;

    public static int google_api_key = 2131820756;

    public static int google_app_id = 2131820757;

    public static int google_crash_reporting_api_key = 2131820758;

    public static int google_storage_bucket = 2131820759;

    public static int guide_generating_games_message = 2131821149;

    public static int guide_to_generate_games = 2131821150;

    public static int import_text = 2131820784;

    public static int ok = 2131820889;

    public static int project_id = 2131820975;

    public static int retry = 2131821151;

    public static int save_game = 2131821006;

    public static int start_analysis = 2131821152;
  }

  public static final class xml {
    private xml() {}

    public static int backup_rules = 2132017152;

    public static int data_extraction_rules = 2132017154;

    public static int filepaths = 2132017155;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 2131623936;

    public static int ic_launcher_round = 2131623937;

    public static int sheet_example = 2131623938;
  }

  public static final class style {
    private style() {}

    public static int Theme_ChessDigitizer = 2131886386;
  }

  public static final class raw {
    private raw() {}

    public static int capture = 2131755008;

    public static int check = 2131755009;

    public static int move = 2131755013;

    public static int move_1 = 2131755014;

    public static int move_2 = 2131755015;

    public static int move_3 = 2131755016;

    public static int move_4 = 2131755017;
  }

  public static final class font {
    private font() {}

    public static int quicksand_bold = 2131296256;

    public static int quicksand_light = 2131296257;

    public static int quicksand_medium = 2131296258;

    public static int quicksand_regular = 2131296259;

    public static int quicksand_semibold = 2131296260;
  }
}
