/*
 * Holds the integer IDs for style and theme resources, one public constant per style, grouped by
 * name prefix: Sherlock action bar and widget styles, TextAppearance styles, page indicator
 * styles, top-level themes, and a umeng_socialize group. Callers pass these values to Android APIs
 * that take a style or theme resource ID. There is no state and no methods, so the constants can
 * be read in any order. The values are what identifies each style at run time, so names and values
 * must stay paired exactly as listed.
 */
package com.bradavia.android.wxdh360;

/**
 * Because every field is a static final int set from a literal, the Java compiler copies each
 * value into the classes that read it, so a changed value here reaches those classes only after
 * they are recompiled too.
 */
public final class R$style {
  /**
   * Every value in this table begins with 0x7f0c, so none is zero, and a zero style argument can
   * never be mistaken for one of these entries.
   */
  public static final int AppBaseTheme = 0x7f0c0060;
  public static final int CustomTabPageIndicator = 0x7f0c005a;
  public static final int CustomTabPageIndicator_Text = 0x7f0c005b;
  /**
   * The Sherlock___ entries are separate styles from the Widget_Sherlock_ and Theme_Sherlock ones
   * with similar names, for example Sherlock___Widget_ActionBar is 0x7f0c0001 while
   * Widget_Sherlock_ActionBar is 0x7f0c0002, so swapping one prefix for the other selects a
   * different style.
   */
  public static final int Sherlock___TextAppearance_Small = 0x7f0c0046;
  public static final int Sherlock___Theme = 0x7f0c0051;
  public static final int Sherlock___Theme_DarkActionBar = 0x7f0c0053;
  public static final int Sherlock___Theme_Light = 0x7f0c0052;
  public static final int Sherlock___Widget_ActionBar = 0x7f0c0001;
  public static final int Sherlock___Widget_ActionMode = 0x7f0c0016;
  public static final int Sherlock___Widget_ActivityChooserView = 0x7f0c001e;
  public static final int Sherlock___Widget_Holo_DropDownItem = 0x7f0c0029;
  public static final int Sherlock___Widget_Holo_ListView = 0x7f0c0026;
  public static final int Sherlock___Widget_Holo_Spinner = 0x7f0c0023;
  public static final int Sherlock___Widget_SearchAutoCompleteTextView = 0x7f0c0033;
  /**
   * In an Android style name each dot becomes an underscore in the field name, so
   * TextAppearance_Sherlock_SearchResult is the style TextAppearance.Sherlock.SearchResult, which
   * by Android's naming rule inherits from TextAppearance.Sherlock unless it names another parent.
   */
  public static final int TextAppearance_Sherlock = 0x7f0c004a;
  public static final int TextAppearance_Sherlock_Light_SearchResult = 0x7f0c004e;
  /**
   * Field order does not follow value order: Subtitle here is 0x7f0c0050 while the Title entry
   * below is 0x7f0c004f. One ID must never be computed from another by adding an offset; read each
   * constant by name.
   */
  public static final int TextAppearance_Sherlock_Light_SearchResult_Subtitle = 0x7f0c0050;
  public static final int TextAppearance_Sherlock_Light_SearchResult_Title = 0x7f0c004f;
  public static final int TextAppearance_Sherlock_Light_Small = 0x7f0c0048;
  public static final int TextAppearance_Sherlock_Light_Widget_PopupMenu_Large = 0x7f0c0041;
  public static final int TextAppearance_Sherlock_Light_Widget_PopupMenu_Small = 0x7f0c0043;
  public static final int TextAppearance_Sherlock_SearchResult = 0x7f0c004b;
  public static final int TextAppearance_Sherlock_SearchResult_Subtitle = 0x7f0c004d;
  public static final int TextAppearance_Sherlock_SearchResult_Title = 0x7f0c004c;
  public static final int TextAppearance_Sherlock_Small = 0x7f0c0047;
  public static final int TextAppearance_Sherlock_Widget_ActionBar_Menu = 0x7f0c0036;
  public static final int TextAppearance_Sherlock_Widget_ActionBar_Subtitle = 0x7f0c0039;
  public static final int TextAppearance_Sherlock_Widget_ActionBar_Subtitle_Inverse = 0x7f0c003a;
  public static final int TextAppearance_Sherlock_Widget_ActionBar_Title = 0x7f0c0037;
  public static final int TextAppearance_Sherlock_Widget_ActionBar_Title_Inverse = 0x7f0c0038;
  public static final int TextAppearance_Sherlock_Widget_ActionMode_Subtitle = 0x7f0c003d;
  public static final int TextAppearance_Sherlock_Widget_ActionMode_Subtitle_Inverse = 0x7f0c003e;
  public static final int TextAppearance_Sherlock_Widget_ActionMode_Title = 0x7f0c003b;
  public static final int TextAppearance_Sherlock_Widget_ActionMode_Title_Inverse = 0x7f0c003c;
  public static final int TextAppearance_Sherlock_Widget_DropDownHint = 0x7f0c0049;
  public static final int TextAppearance_Sherlock_Widget_DropDownItem = 0x7f0c0045;
  public static final int TextAppearance_Sherlock_Widget_PopupMenu = 0x7f0c003f;
  public static final int TextAppearance_Sherlock_Widget_PopupMenu_Large = 0x7f0c0040;
  public static final int TextAppearance_Sherlock_Widget_PopupMenu_Small = 0x7f0c0042;
  public static final int TextAppearance_Sherlock_Widget_TextView_SpinnerItem = 0x7f0c0044;
  /**
   * Together with Theme_PageIndicatorDefaults and Widget_TabPageIndicator further down, this forms
   * the page indicator style group, whose values 0x7f0c006a to 0x7f0c006c sit at the top of the
   * range listed here.
   */
  public static final int TextAppearance_TabPageIndicator = 0x7f0c006c;
  public static final int Theme_PageIndicatorDefaults = 0x7f0c006a;
  /**
   * The Theme_ entries are full themes for an activity or window, unlike the Widget_ and
   * TextAppearance_ entries, which style single views or text.
   */
  public static final int Theme_Sherlock = 0x7f0c0054;
  public static final int Theme_Sherlock_Light = 0x7f0c0055;
  public static final int Theme_Sherlock_Light_DarkActionBar = 0x7f0c0056;
  /**
   * Theme_Sherlock_Light_NoActionBar is 0x7f0c0058 and Theme_Sherlock_NoActionBar on the next line
   * is 0x7f0c0057, another place where listing order and value order differ.
   */
  public static final int Theme_Sherlock_Light_NoActionBar = 0x7f0c0058;
  public static final int Theme_Sherlock_NoActionBar = 0x7f0c0057;
  public static final int Theme_UMDefault = 0x7f0c0069;
  public static final int Theme_UMDialog = 0x7f0c0068;
  public static final int TopTabPageIndicator = 0x7f0c0059;
  public static final int TopTheme = 0x7f0c005c;
  /**
   * By the dot-to-underscore rule this is TopTheme.ActionBarStyle, and the next entry is
   * TopTheme.ActionBar.TitleTextStyle. Their names put them under TopTheme, whose value is
   * 0x7f0c005c.
   */
  public static final int TopTheme_ActionBarStyle = 0x7f0c005d;
  public static final int TopTheme_ActionBar_TitleTextStyle = 0x7f0c005e;
  /**
   * Widget has value 0x7f0c0000, the lowest in the table. Its name is a prefix of the Widget_
   * entries that follow, so by the dot naming rule it is their implicit ancestor unless a style
   * names another parent.
   */
  public static final int Widget = 0x7f0c0000;
  public static final int Widget_Sherlock_ActionBar = 0x7f0c0002;
  public static final int Widget_Sherlock_ActionBar_Solid = 0x7f0c0003;
  public static final int Widget_Sherlock_ActionBar_TabBar = 0x7f0c000a;
  public static final int Widget_Sherlock_ActionBar_TabText = 0x7f0c000d;
  public static final int Widget_Sherlock_ActionBar_TabView = 0x7f0c0007;
  public static final int Widget_Sherlock_ActionButton = 0x7f0c0010;
  public static final int Widget_Sherlock_ActionButton_CloseMode = 0x7f0c0012;
  public static final int Widget_Sherlock_ActionButton_Overflow = 0x7f0c0014;
  public static final int Widget_Sherlock_ActionMode = 0x7f0c0017;
  public static final int Widget_Sherlock_ActivityChooserView = 0x7f0c001f;
  public static final int Widget_Sherlock_Button_Small = 0x7f0c0021;
  public static final int Widget_Sherlock_DropDownItem_Spinner = 0x7f0c002a;
  public static final int Widget_Sherlock_Light_ActionBar = 0x7f0c0004;
  public static final int Widget_Sherlock_Light_ActionBar_Solid = 0x7f0c0005;
  public static final int Widget_Sherlock_Light_ActionBar_Solid_Inverse = 0x7f0c0006;
  public static final int Widget_Sherlock_Light_ActionBar_TabBar = 0x7f0c000b;
  public static final int Widget_Sherlock_Light_ActionBar_TabBar_Inverse = 0x7f0c000c;
  public static final int Widget_Sherlock_Light_ActionBar_TabText = 0x7f0c000e;
  public static final int Widget_Sherlock_Light_ActionBar_TabText_Inverse = 0x7f0c000f;
  public static final int Widget_Sherlock_Light_ActionBar_TabView = 0x7f0c0008;
  public static final int Widget_Sherlock_Light_ActionBar_TabView_Inverse = 0x7f0c0009;
  public static final int Widget_Sherlock_Light_ActionButton = 0x7f0c0011;
  public static final int Widget_Sherlock_Light_ActionButton_CloseMode = 0x7f0c0013;
  public static final int Widget_Sherlock_Light_ActionButton_Overflow = 0x7f0c0015;
  public static final int Widget_Sherlock_Light_ActionMode = 0x7f0c0018;
  public static final int Widget_Sherlock_Light_ActionMode_Inverse = 0x7f0c0019;
  public static final int Widget_Sherlock_Light_ActivityChooserView = 0x7f0c0020;
  public static final int Widget_Sherlock_Light_Button_Small = 0x7f0c0022;
  public static final int Widget_Sherlock_Light_DropDownItem_Spinner = 0x7f0c002b;
  public static final int Widget_Sherlock_Light_ListPopupWindow = 0x7f0c001b;
  public static final int Widget_Sherlock_Light_ListView_DropDown = 0x7f0c0028;
  public static final int Widget_Sherlock_Light_PopupMenu = 0x7f0c001d;
  public static final int Widget_Sherlock_Light_PopupWindow_ActionMode = 0x7f0c002d;
  public static final int Widget_Sherlock_Light_ProgressBar = 0x7f0c002f;
  public static final int Widget_Sherlock_Light_ProgressBar_Horizontal = 0x7f0c0031;
  public static final int Widget_Sherlock_Light_SearchAutoCompleteTextView = 0x7f0c0035;
  public static final int Widget_Sherlock_Light_Spinner_DropDown_ActionBar = 0x7f0c0025;
  public static final int Widget_Sherlock_ListPopupWindow = 0x7f0c001a;
  public static final int Widget_Sherlock_ListView_DropDown = 0x7f0c0027;
  public static final int Widget_Sherlock_PopupMenu = 0x7f0c001c;
  public static final int Widget_Sherlock_PopupWindow_ActionMode = 0x7f0c002c;
  public static final int Widget_Sherlock_ProgressBar = 0x7f0c002e;
  public static final int Widget_Sherlock_ProgressBar_Horizontal = 0x7f0c0030;
  public static final int Widget_Sherlock_SearchAutoCompleteTextView = 0x7f0c0034;
  public static final int Widget_Sherlock_Spinner_DropDown_ActionBar = 0x7f0c0024;
  public static final int Widget_Sherlock_TextView_SpinnerItem = 0x7f0c0032;
  public static final int Widget_TabPageIndicator = 0x7f0c006b;
  /**
   * The lowercase names that follow also keep underscores that stand for dots or for underscores
   * in the style name. The Java field name alone does not show which, so look up the resource by
   * this exact field.
   */
  public static final int dialog_style_image_pic = 0x7f0c005f;
  public static final int umeng_socialize_action_bar_item_im = 0x7f0c0062;
  public static final int umeng_socialize_action_bar_item_tv = 0x7f0c0063;
  public static final int umeng_socialize_action_bar_itemlayout = 0x7f0c0061;
  /**
   * umeng_socialize_popup_dialog is 0x7f0c0065 and is listed before the two dialog animation
   * entries (0x7f0c0066 and 0x7f0c0067), even though their names would sort earlier.
   */
  public static final int umeng_socialize_popup_dialog = 0x7f0c0065;
  public static final int umeng_socialize_popup_dialog_anim = 0x7f0c0064;
  public static final int umeng_socialize_dialog_anim_fade = 0x7f0c0067;
  public static final int umeng_socialize_dialog_animations = 0x7f0c0066;
}
