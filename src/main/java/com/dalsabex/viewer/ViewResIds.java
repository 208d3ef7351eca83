/*
 * Declares view resource ids as public static final int fields with literal values, so each one is
 * a compile-time constant that javac copies into every class that uses it. Changing a value here
 * has no effect on already-compiled callers until they are recompiled. The fields are not sorted
 * by value, and their order carries no meaning. The binding classes in this package look views up
 * through R.id fields, not through these constants, so editing a value here does not change which
 * view a binding finds.
 */
package com.dalsabex.viewer;

/**
 * View id constants.
 */
public final class ViewResIds {
  /**
   * Being constant expressions, any of these can label a case in a switch. Two fields with equal
   * values could not both label the same switch.
   */
  public static final int id7f0902ef = 2131297007;
  public static final int id7f090504 = 2131297540;
  /**
   * panel shares its name with the R.id field that PreviewControlsBinding.bind looks up as its
   * FrameLayout. That lookup reads R.id.panel, not this field, so the two values are independent
   * in the code here.
   */
  public static final int panel = 2131297019;
  public static final int id7f090505 = 2131297541;
  public static final int id7f0902fc = 2131297020;
  public static final int id7f090506 = 2131297542;
  public static final int id7f09031e = 2131297054;
  public static final int id7f090518 = 2131297560;
  public static final int id7f09031f = 2131297055;
  public static final int id7f090519 = 2131297561;
  public static final int id7f090320 = 2131297056;
  /**
   * photoView carries the name of one of the two ids that PhotoPreviewBinding.bind requires.
   */
  public static final int photoView = 2131297801;
  public static final int id7f090321 = 2131297057;
  public static final int id7f090669 = 2131297897;
  public static final int id7f090322 = 2131297058;
  /**
   * seekBar, firstIcon, secondIcon, thirdIcon, fourthIcon, secondText, thirdText and fourthText
   * carry the names of ids that PreviewControlsBinding.bind requires.
   */
  public static final int seekBar = 2131297907;
  public static final int id7f090323 = 2131297059;
  public static final int id7f090675 = 2131297909;
  public static final int id7f090324 = 2131297060;
  public static final int id7f09067d = 2131297917;
  public static final int id7f090325 = 2131297061;
  public static final int id7f09067e = 2131297918;
  public static final int id7f09033e = 2131297086;
  public static final int id7f090693 = 2131297939;
  public static final int id7f09033f = 2131297087;
  public static final int id7f0906ad = 2131297965;
  public static final int id7f090341 = 2131297089;
  public static final int id7f090718 = 2131298072;
  public static final int id7f090342 = 2131297090;
  public static final int id7f090719 = 2131298073;
  public static final int id7f090343 = 2131297091;
  public static final int id7f09071a = 2131298074;
  public static final int id7f090344 = 2131297092;
  public static final int id7f09071b = 2131298075;
  public static final int id7f090345 = 2131297093;
  public static final int id7f09071c = 2131298076;
  public static final int id7f090381 = 2131297153;
  public static final int id7f090782 = 2131298178;
  public static final int id7f0903ac = 2131297196;
  public static final int id7f090783 = 2131298179;
  public static final int id7f0903b0 = 2131297200;
  public static final int id7f090784 = 2131298180;
  public static final int id7f0903b4 = 2131297204;
  public static final int id7f090785 = 2131298181;
  public static final int id7f0903b5 = 2131297205;
  public static final int id7f090786 = 2131298182;
  public static final int id7f0903b6 = 2131297206;
  public static final int id7f090787 = 2131298183;
  public static final int id7f0903ba = 2131297210;
  public static final int id7f090788 = 2131298184;
  public static final int id7f0903bb = 2131297211;
  /**
   * titleView carries the name of the id PhotoPreviewBinding binds as its TextView. It is also the
   * id PreviewControlsBinding binds to its firstText field.
   */
  public static final int titleView = 2131298219;
  public static final int id7f090072 = 2131296370;
  public static final int firstIcon = 2131297230;
  public static final int id7f0907af = 2131298223;
  public static final int id7f0900b2 = 2131296434;
  public static final int id7f0903cf = 2131297231;
  public static final int secondText = 2131298225;
  public static final int id7f090103 = 2131296515;
  public static final int secondIcon = 2131297232;
  public static final int id7f0907c3 = 2131298243;
  public static final int id7f090104 = 2131296516;
  public static final int id7f0903db = 2131297243;
  public static final int id7f0907c5 = 2131298245;
  public static final int id7f090142 = 2131296578;
  public static final int thirdIcon = 2131297250;
  public static final int id7f0907cb = 2131298251;
  public static final int id7f090169 = 2131296617;
  public static final int fourthIcon = 2131297251;
  public static final int id7f0907ce = 2131298254;
  public static final int id7f0901f9 = 2131296761;
  public static final int id7f0903e4 = 2131297252;
  public static final int thirdText = 2131298259;
  public static final int id7f0901fa = 2131296762;
  public static final int id7f090427 = 2131297319;
  public static final int fourthText = 2131298260;
  public static final int id7f0901fb = 2131296763;
  /**
   * iconFirst through iconSeventh, layoutSecond, layoutThird, titleText and divider carry the
   * names of ids that FullScreenReticleBinding registers in its viewIds table.
   */
  public static final int iconFirst = 2131297320;
  public static final int id7f090867 = 2131298407;
  public static final int id7f0901fc = 2131296764;
  public static final int id7f090429 = 2131297321;
  public static final int titleText = 2131298408;
  public static final int id7f0901fd = 2131296765;
  public static final int iconSecond = 2131297322;
  public static final int id7f0908d3 = 2131298515;
  public static final int id7f0901fe = 2131296766;
  public static final int id7f09042b = 2131297323;
  public static final int divider = 2131298516;
  public static final int id7f0901ff = 2131296767;
  public static final int iconThird = 2131297324;
  public static final int id7f0908dc = 2131298524;
  public static final int id7f090200 = 2131296768;
  public static final int iconFourth = 2131297325;
  public static final int id7f0908de = 2131298526;
  public static final int id7f090208 = 2131296776;
  public static final int id7f09042e = 2131297326;
  public static final int id7f0908e0 = 2131298528;
  /**
   * toastText carries the name of the single id that ToastLayoutBinding registers, which places
   * that view in binding slot 1.
   */
  public static final int toastText = 2131296794;
  public static final int iconFifth = 2131297327;
  public static final int id7f0908e1 = 2131298529;
  public static final int id7f09023b = 2131296827;
  public static final int id7f090430 = 2131297328;
  public static final int id7f0908e3 = 2131298531;
  public static final int id7f09023c = 2131296828;
  public static final int iconSixth = 2131297329;
  public static final int id7f0908e6 = 2131298534;
  public static final int id7f09023d = 2131296829;
  public static final int id7f090432 = 2131297330;
  public static final int id7f090295 = 2131296917;
  public static final int iconSeventh = 2131297331;
  public static final int id7f090296 = 2131296918;
  public static final int id7f090453 = 2131297363;
  public static final int id7f090297 = 2131296919;
  public static final int id7f09048f = 2131297423;
  public static final int id7f090298 = 2131296920;
  public static final int layoutSecond = 2131297424;
  public static final int id7f090299 = 2131296921;
  public static final int id7f090491 = 2131297425;
  public static final int id7f0902a6 = 2131296934;
  public static final int layoutThird = 2131297426;
  public static final int id7f0902d1 = 2131296977;
  public static final int id7f090493 = 2131297427;
}
