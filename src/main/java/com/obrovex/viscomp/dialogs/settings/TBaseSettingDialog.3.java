package com.obrovex.viscomp.dialogs.settings;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Spinner;

import androidx.core.view.ViewCompat;
import com.obrovex.alreaderpro.R;
import com.obrovex.book.TBook;
import com.obrovex.engbook.forpublic.AlPublicProfileOptions;
import com.obrovex.engbook.forpublic.EngBookMyType;
import com.obrovex.engbook.forpublic.TAL_CODE_PAGES;
import com.obrovex.mainApp;
import com.obrovex.prefs.TAnimation;
import com.obrovex.prefs.TBookCSS;
import com.obrovex.prefs.TInternalOptions;
import com.obrovex.prefs.TOneProfile;
import com.obrovex.prefs.TOptions;
import com.obrovex.prefs.TPref;
import com.obrovex.prefs.TTaps;
import com.obrovex.utils.APIWrap;
import com.obrovex.utils.TCustomDevice;
import com.obrovex.utils.finit;
import com.obrovex.viscomp.TTapCommand;
import com.obrovex.viscomp.dialogs.TBaseDialog;

/**
 * Base for the settings dialogs. It holds the shared spinner setup that maps each OPTIONS_TYPE
 * ordinal to a value list and to the preference field that receives the chosen value.
 */
public class TBaseSettingDialog extends TBaseDialog {

    /**
     * Fills sp with the choices for typeList and installs a listener that stores the picked value
     * into mainApp.pref. bAdapter is the caller's list adapter, which some branches refresh after
     * a change. The two switches are keyed on the same OPTIONS_TYPE ordinals. An ordinal with a
     * list in the first switch but no branch in the second shows choices that are never stored.
     */
    void initSpinnerForListAdapter(Spinner sp, OPTIONS_TYPE typeList, final BaseAdapter bAdapter) {
        Context context = this.getContext();

        log("CONTEXT " + context.toString(), true);
        ListArrayAdapter listArrayAdapter = null;

        // the cases are OPTIONS_TYPE ordinals
        switch (typeList.ordinal()) {
            case 2:
            case 1:
            case 0:
                // Ordinals 0–2 share one profile-number list but use the profile adapter and its
                // own row layout. The listener writes them to profile_save1, profile_load1 and
                // profile_clear1 respectively.
                listArrayAdapter = new ListArrayActionProfileAdapter(context, R.layout.spinner_profile_item,
                        mainApp.globalRes.getStringArray(R.array.settings_profile_numberstr), mainApp.globalRes.getIntArray(R.array.settings_profile_numberint));
                break;
            case 227:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.settings_pages_columncountstr), mainApp.globalRes.getIntArray(R.array.settings_pages_columncountint));
                break;
            case 228:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.settings_pages_notesonpagestr), mainApp.globalRes.getIntArray(R.array.settings_pages_notesonpageint));
                break;
            case 229:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.settings_pages_pagesizestr), mainApp.globalRes.getIntArray(R.array.settings_pages_pagesizeint));
                break;
            case 234:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.settings_pages_imagescalestr), mainApp.globalRes.getIntArray(R.array.settings_pages_imagescaleint));
                break;
            case 235:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.settings_pages_skincalestr), mainApp.globalRes.getIntArray(R.array.settings_pages_skincaleint));
                break;
            case 236:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.setting_pages_firstletterstr), mainApp.globalRes.getIntArray(R.array.setting_pages_firstletterint));
                break;
            case 220:
            case 222:
            case 221:
            case 223:
            case 224:
            case 225:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.setting_fonts_spacewidthstr), mainApp.globalRes.getIntArray(R.array.setting_fonts_spacewidthint));
                break;
            case 241:
                // With realCalcPages1 non-zero, only two choices are offered: labels 0 and 3 of
                // the vertical swipe string array, mapped to values 0 and -1. That array must hold
                // at least four entries.
                if (mainApp.pref.options.realCalcPages1 != 0) {
                    String [] sl = new String[2];
                    String [] s = mainApp.globalRes.getStringArray(R.array.settings_manage_verticalswipestr);

                    sl[0] = s[0];
                    sl[1] = s[3];

                    listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                            sl, new int []{0, -1});
                } else {
                    // Only devAll0 gets the full vertical swipe list. Every other device type gets
                    // the e-ink pair of arrays.
                    if (mainApp.device.deviceType == finit.DEVICE_TYPE.devAll0) {
                        listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                                mainApp.globalRes.getStringArray(R.array.settings_manage_verticalswipestr), mainApp.globalRes.getIntArray(R.array.settings_controls_verticalswipeint));
                    } else {
                        listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                                mainApp.globalRes.getStringArray(R.array.settings_manage_verticalswipestr_eink), mainApp.globalRes.getIntArray(R.array.settings_controls_verticalswipeint_eink));
                    }
                }
                break;
            case 240:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.settings_manage_doubletapsstr), mainApp.globalRes.getIntArray(R.array.settings_controls_doubletapsint));
                break;
            case 242:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.settings_manage_longtapstr), mainApp.globalRes.getIntArray(R.array.settings_controls_longtapint));
                break;
            case 231:
            case 232:
            case 230:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.settings_pages_useheaderstr), mainApp.globalRes.getIntArray(R.array.settings_pages_useheaderint));
                break;
            case 233:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.settings_pages_progresswidthstr), mainApp.globalRes.getIntArray(R.array.settings_pages_progresswidthint));
                break;
            case 237:
            case 238:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.settings_interface_statusinfo_str), mainApp.globalRes.getIntArray(R.array.settings_interface_statusinfo_int));
                break;
            case 239:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.settings_color_usestatusback_str), mainApp.globalRes.getIntArray(R.array.settings_color_usestatusback_int));
                break;
            case 254:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.settings_common_backlightkeep_str), mainApp.globalRes.getIntArray(R.array.settings_common_backlightkeep_int));
                break;
            case 255:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.settings_common_backlighthardwaremin_str), mainApp.globalRes.getIntArray(R.array.settings_common_backlighthardwaremin_int));
                break;
            case 256:
                // Devices without orientation support get the reduced rotation list.
                if (!mainApp.device.supportOrientation) {
                    listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                            mainApp.globalRes.getStringArray(R.array.settings_common_rotateonyxstr), mainApp.globalRes.getIntArray(R.array.settings_common_rotateonyxint));
                } else {
                    listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                            mainApp.globalRes.getStringArray(R.array.settings_common_rotatestr), mainApp.globalRes.getIntArray(R.array.settings_common_rotateint));
                }
                break;
            case 260:
                {
                    // Onyx devices get their own refresh-rate labels and values; both ternaries
                    // test the same condition, so labels and values always come from the same
                    // device branch.
                    TCustomDevice device = mainApp.device;
                    listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                            !device.isDevice(TCustomDevice.IS_DEVICE.onyx) ?
                                    mainApp.globalRes.getStringArray(R.array.settings_common_eink_refreshratestr):
                                    mainApp.globalRes.getStringArray(R.array.settings_common_onyxeink_refreshratestr),
                            !device.isDevice(TCustomDevice.IS_DEVICE.onyx) ?
                                    mainApp.globalRes.getIntArray(R.array.settings_common_eink_refreshrateint):
                                    mainApp.globalRes.getIntArray(R.array.settings_common_onyxeink_refreshrateint)
                    );
                }
                break;
            case 262:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.settings_common_gammamodestr), mainApp.globalRes.getIntArray(R.array.settings_common_gammamodeint));
                break;
            case 261:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.settings_common_gammavaluestr), mainApp.globalRes.getIntArray(R.array.settings_common_gammavalueint));
                break;
            case 263:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.settings_common_dictionarystr), mainApp.globalRes.getIntArray(R.array.settings_common_dictionaryint));
                break;
            case 264:
                {
                    String [] arrTemp1 =  mainApp.globalRes.getStringArray(R.array.settings_common_dictionarystr);
                    int [] arrTemp2 =  mainApp.globalRes.getIntArray(R.array.settings_common_dictionaryint);

                    // The new arrays are one slot longer than the dictionary list. Slot 0 holds
                    // the extra entry with value -1, and entry i moves to i + 1. For example, a
                    // 5-item dictionary list gives 6 items, the last at index 5.
                    String [] arrStr3 = new String[arrTemp1.length + 1];
                    int [] arrInd3 = new int[arrTemp1.length + 1];

                    arrStr3[0] = mainApp.globalRes.getString(R.string.setting_common_translator_some_as_dictionary);
                    arrInd3[0] = -1;

                    for (int i = 0; i < arrTemp1.length; i++) {
                        arrStr3[i + 1] = arrTemp1[i];
                        arrInd3[i + 1] = arrTemp2[i];
                    }

                    listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                            arrStr3, arrInd3);
                }
                break;
            case 270:
            case 271:
            case 272:
            case 273:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.marker_typesstr), mainApp.globalRes.getIntArray(R.array.marker_typesint));
                break;
            case 274:
            case 275:
            case 276:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.marker_underlinestr), mainApp.globalRes.getIntArray(R.array.marker_underlineint));
                break;
            case 277:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.settings_opendialogs_taps_str), mainApp.globalRes.getIntArray(R.array.settings_opendialogs_taps_int));
                break;
            case 278:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.settings_common_syncmode_str21), mainApp.globalRes.getIntArray(R.array.settings_common_syncmode_int21));
                break;
            case 279:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.settings_common_syncmanualmode_str21), mainApp.globalRes.getIntArray(R.array.settings_common_syncmanualmode_int21));
                break;
            case 280:
            case 281:
            case 282:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.settings_common_syncstorage_str21), mainApp.globalRes.getIntArray(R.array.settings_common_syncstorage_int21));
                break;
            case 265:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.settings_common_animation_alwaysstr), mainApp.globalRes.getIntArray(R.array.settings_common_animation_alwaysint));
                break;
            case 266:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.settings_common_animation_typestr), mainApp.globalRes.getIntArray(R.array.settings_common_animation_typeint));
                break;
            case 267:
                {
                    // Standard devices get the plain autoscroll list, and all others get the e-ink
                    // list. Labels and values are chosen by the same test.
                    TCustomDevice device = mainApp.device;
                    listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                            device.isDevice(TCustomDevice.IS_DEVICE.standart)?mainApp.globalRes.getStringArray(R.array.settings_common_autoscroll_typestr):mainApp.globalRes.getStringArray(R.array.settings_common_autoscroll_typeeinkstr),
                            device.isDevice(TCustomDevice.IS_DEVICE.standart)?mainApp.globalRes.getIntArray(R.array.settings_common_autoscroll_typeint):mainApp.globalRes.getIntArray(R.array.settings_common_autoscroll_typeeinkint)
                    );
                }
                break;
            case 243:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.settings_common_ttstimer_str), mainApp.globalRes.getIntArray(R.array.settings_common_ttstimer_int));
                break;
            case 244:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.settings_common_ttsalarm_str), mainApp.globalRes.getIntArray(R.array.settings_common_ttsalarm_int));
                break;
            case 246:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.settings_common_ttsselectedtext_str), mainApp.globalRes.getIntArray(R.array.settings_common_ttsselectedtext_int));
                break;
            case 247:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.settings_common_ttsreadnotes_str), mainApp.globalRes.getIntArray(R.array.settings_common_ttsreadnotes_int));
                break;
            case 245:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.settings_common_ttspause_str), mainApp.globalRes.getIntArray(R.array.settings_common_ttspause_int));
                break;
            case 248:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.settings_common_librarypath_str), mainApp.globalRes.getIntArray(R.array.settings_common_librarypath_int));
                break;
            case 249:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.settings_common_libraryfirstletter_str), mainApp.globalRes.getIntArray(R.array.settings_common_libraryfirstletter_int));
                break;
            case 251:
                // Labels and values are parallel literal arrays. A new limit must go into both at
                // the same index.
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        new String[] {"25", "50", "100", "250", "500", "1000", "4000"},
                        new int[] {25, 50, 100, 250, 500, 1000, 4000});
                break;
            case 250:
                // Values 0–6 pair by position with the names from getFavorArray(false, true), one
                // value per name for the first seven names.
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.pref.getFavorArray(false, true), new int[]{0, 1, 2, 3, 4, 5, 6});
                break;
            case 257:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.settings_common_hyphenationstr), mainApp.globalRes.getIntArray(R.array.settings_common_hyphenationint));
                break;
            case 226:
                // These arrays are read through this dialog's own context rather than
                // mainApp.globalRes.
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        getContext().getResources().getStringArray(R.array.eink_adaptation_str),
                        getContext().getResources().getIntArray(R.array.eink_adaptation_int)
                );
                break;
            case 258:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.settings_common_langstr), mainApp.globalRes.getIntArray(R.array.settings_common_langint));
                break;
            case 259:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.settings_common_fontscalestr), mainApp.globalRes.getIntArray(R.array.settings_common_fontscaleint));
                break;
            case 268:
                // Android 9 (API 28) and later get their own theme list. The values on both
                // branches are fed to THEME_TYPE.fromInt in the listener.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                    listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                            mainApp.globalRes.getStringArray(R.array.settings_interface_theme28_str), mainApp.globalRes.getIntArray(R.array.settings_interface_theme28_int));
                else
                    listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                            mainApp.globalRes.getStringArray(R.array.settings_interface_theme21_str), mainApp.globalRes.getIntArray(R.array.settings_interface_theme21_int));
                break;
            case 269:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.settings_interface_themebutton_str), mainApp.globalRes.getIntArray(R.array.settings_interface_themebutton_int));
                break;
            case 283:
            case 284:
            case 285:
            case 286:
            case 287:
            case 288:
            case 289:
            case 290:
            case 291:
            case 292:
            case 293:
            case 294:
            case 295:
            case 296:
            case 297:
            case 298:
            case 299:
            case 300:
            case 305:
            case 306:
            case 307:
            case 308:
            case 301:
            case 302:
            case 303:
            case 304:
            case 309:
            case 310:
            case 311:
            case 312:
            case 313:
            case 485:
            case 486:
                // All these ordinals share the tap command list. They differ only in which tap,
                // swipe, key or panel slot the listener writes.
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        TTapCommand.getArrNames(), TTapCommand.getArrValues());
                break;
            case 314:
                {
                    finit.DEVICE_TYPE deviceType = mainApp.device.deviceType;
                    // The three Onyx device types share one back-action list, and every other
                    // device type gets the general one.
                    if (deviceType == finit.DEVICE_TYPE.devOnyxColor || deviceType == finit.DEVICE_TYPE.devOnyxMono ||
                            deviceType == finit.DEVICE_TYPE.devOnyxOld) {
                        listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                                mainApp.globalRes.getStringArray(R.array.settings_manage_backstr_onyx), mainApp.globalRes.getIntArray(R.array.settings_manage_backint_onyx));
                    } else {
                        listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                                mainApp.globalRes.getStringArray(R.array.settings_manage_backstr), mainApp.globalRes.getIntArray(R.array.settings_manage_backint));
                    }
                }
                break;
            case 315:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.settings_books_dialogstr), mainApp.globalRes.getIntArray(R.array.settings_books_dialogint));
                break;
            case 316:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        TAL_CODE_PAGES.getAllPagesStr(), TAL_CODE_PAGES.getAllPagesInt());
                break;
            case 317:
            case 318:
            case 319:
            case 320:
            case 321:
            case 322:
            case 323:
            case 324:
            case 325:
            case 326:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        TTapCommand.getArrIconNames(), TTapCommand.getArrIconValues());
                break;
            case 327:
            case 328:
            case 329:
            case 330:
            case 331:
                // Values are the literal 0–5, so settings_manage_tts_swipes must list six labels
                // in that order.
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.settings_manage_tts_swipes), new int []{0, 1, 2, 3, 4, 5});
                break;
            case 342:
            case 341:
            case 340:
            case 339:
            case 336:
            case 338:
            case 337:
            case 335:
            case 334:
            case 333:
            case 332:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        TBookCSS.Style_Font.getStringArray(), TBookCSS.Style_Font.getIntArray());
                break;
            case 352:
            case 351:
            case 350:
            case 347:
            case 349:
            case 348:
            case 346:
            case 345:
            case 344:
            case 343:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        TBookCSS.Style_Size.getStringArray(), TBookCSS.Style_Size.getIntArray());
                break;
            case 361:
            case 360:
            case 357:
            case 359:
            case 358:
            case 356:
            case 355:
            case 354:
            case 353:
            case 370:
            case 369:
            case 366:
            case 368:
            case 367:
            case 365:
            case 364:
            case 363:
            case 362:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        TBookCSS.Style_Just.getStringArray(), TBookCSS.Style_Just.getIntArray());
                break;
            case 380:
            case 379:
            case 378:
            case 375:
            case 377:
            case 376:
            case 374:
            case 373:
            case 372:
            case 371:
            case 390:
            case 389:
            case 388:
            case 385:
            case 387:
            case 386:
            case 384:
            case 383:
            case 382:
            case 381:
            case 399:
            case 398:
            case 395:
            case 397:
            case 396:
            case 394:
            case 393:
            case 392:
            case 391:
            case 409:
            case 408:
            case 407:
            case 404:
            case 406:
            case 405:
            case 403:
            case 402:
            case 401:
            case 400:
            case 419:
            case 418:
            case 417:
            case 414:
            case 416:
            case 415:
            case 413:
            case 412:
            case 411:
            case 410:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        TBookCSS.Style_OnOff.getStringArray(), TBookCSS.Style_OnOff.getIntArray());
                break;
            case 428:
            case 427:
            case 424:
            case 426:
            case 425:
            case 423:
            case 422:
            case 421:
            case 420:
            case 437:
            case 436:
            case 433:
            case 435:
            case 434:
            case 432:
            case 431:
            case 430:
            case 429:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        TBookCSS.Style_MarginV.getStringArray(), TBookCSS.Style_MarginV.getIntArray());
                break;
            case 447:
            case 446:
            case 445:
            case 442:
            case 444:
            case 443:
            case 441:
            case 440:
            case 439:
            case 438:
            case 457:
            case 456:
            case 455:
            case 452:
            case 454:
            case 453:
            case 451:
            case 450:
            case 449:
            case 448:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        TBookCSS.Style_MarginH.getStringArray(), TBookCSS.Style_MarginH.getIntArray());
                break;
            case 468:
            case 467:
            case 466:
            case 465:
            case 462:
            case 464:
            case 463:
            case 461:
            case 460:
            case 459:
            case 458:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        TBookCSS.Style_Indent.getStringArray(), TBookCSS.Style_Indent.getIntArray());
                break;
            case 483:
            case 482:
            case 481:
            case 480:
            case 477:
            case 479:
            case 478:
            case 476:
            case 475:
            case 474:
            case 473:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        TBookCSS.Style_Color.getStringArray(), TBookCSS.Style_Color.getIntArray());
                break;
            case 484:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.settings_clock_colorstr), mainApp.globalRes.getIntArray(R.array.settings_clock_colorint));
                break;
            case 469:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.settings_naturalbacklightleftstr_onyx), mainApp.globalRes.getIntArray(R.array.settings_naturalbacklightint_onyx));
                break;
            case 471:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.settings_temperaturebacklightleftstr_onyx), mainApp.globalRes.getIntArray(R.array.settings_temperaturebacklightint_onyx));
                break;
            case 470:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.settings_naturalbacklightrightstr_onyx), mainApp.globalRes.getIntArray(R.array.settings_naturalbacklightint_onyx));
                break;
            case 472:
                listArrayAdapter = new ListArrayAdapter(context, R.layout.spinner_item,
                        mainApp.globalRes.getStringArray(R.array.settings_temperaturebacklightrightstr_onyx), mainApp.globalRes.getIntArray(R.array.settings_temperaturebacklightint_onyx));
                break;
        }

        // Every ordinal passed in must match a case in the switch above; for any other typeList,
        // the adapter is still null here.
        listArrayAdapter.typeList = typeList;
        // Dropdown rows use spinner_item for every list, including the profile lists built with
        // spinner_profile_item.
        listArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
        listArrayAdapter.notifyDataSetChanged();
        sp.setAdapter(listArrayAdapter);

        // Six dp converted to pixels. For example, with dpiMultiplier 2.0 the popup inset is 12 px
        // on the left, top and right, and 36 px at the bottom.
        int padding = (int) (mainApp.dpiMultiplier * 6.0F);
        APIWrap.setPopupBackgroundDrawableForSpinner(sp, new InsetDrawable(mainApp.pref.getRadiusDrawable(false), padding, padding, padding, padding * 3));

        // The initial position is set before the listener below is attached. Most branches also
        // compare before writing, so re-selecting the stored value changes nothing.
        setInitListSpinnerValue(sp);

        ViewCompat.setBackgroundTintList(sp, ColorStateList.valueOf(menuTextColor));

        sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // A selection delivered without an item view is ignored: selNum is not updated and
                // nothing is written.
                if (v == null)
                    return;

                ((ListArrayAdapter)parent.getAdapter()).selNum = position;

                // Options take the value from the adapter's int array, not the row position. For
                // example, row 2 of the page-limit list (251) yields 100.
                int tmpInt = ((ListArrayAdapter)parent.getAdapter()).getValueByPosition(position);

                // the cases are OPTIONS_TYPE ordinals
                int typeOrdinal = ((ListArrayAdapter)parent.getAdapter()).typeList.ordinal();

                // index into bookCSS.arrStyles, counted up by the fall-through chains below
                int styleBase = 3;
                // styleBase stays 3 unless case 418, 446 or 456 resets it to 0. Only the hyph,
                // left-margin and right-margin chains read it. Both variables are fresh on every
                // callback, so no index carries over from an earlier selection.
                int styleIndex = 0;

                switch (typeOrdinal) {
                    case 2:
                        {
                            TPref.TTemporaryProfile tempProfile = mainApp.pref.tempProfile;
                            // Only a real change is written, and only then is the caller's list
                            // refreshed.
                            if (tempProfile.profile_clear1 != tmpInt) {
                                tempProfile.profile_clear1 = tmpInt;
                                bAdapter.notifyDataSetChanged();
                            }
                        }
                        break;
                    case 1:
                        {
                            TPref.TTemporaryProfile tempProfile = mainApp.pref.tempProfile;
                            if (tempProfile.profile_load1 != tmpInt) {
                                tempProfile.profile_load1 = tmpInt;
                                bAdapter.notifyDataSetChanged();
                            }
                        }
                        break;
                    case 0:
                        {
                            TPref.TTemporaryProfile tempProfile = mainApp.pref.tempProfile;
                            if (tempProfile.profile_save1 != tmpInt) {
                                tempProfile.profile_save1 = tmpInt;
                                bAdapter.notifyDataSetChanged();
                            }
                        }
                        break;
                    case 227:
                        {
                            TOptions options = mainApp.pref.options;
                            if (options.autoTwoColumns != tmpInt) {
                                options.autoTwoColumns = tmpInt;

                                mainApp.book.setNewProfile();
                            }
                        }
                        break;
                    case 228:
                        {
                            TPref pref = mainApp.pref;
                            if (pref.options.getNotesOnPageOptions() != tmpInt) {
                                // Goes through the getter and setter rather than a field. A change
                                // calls both setNewProfile and updateOptionsParameters, whereas
                                // page size (229) and image scale (234) call only the latter.
                                pref.options.setNotesOnPageOptions(tmpInt);

                                TBook book = mainApp.book;
                                book.setNewProfile();
                                book.updateOptionsParameters();
                            }
                        }
                        break;
                    case 229:
                        {
                            TOptions options = mainApp.pref.options;
                            if (options.pageSize != tmpInt) {
                                options.pageSize = tmpInt;
                                mainApp.book.updateOptionsParameters();
                            }
                        }
                        break;
                    case 234:
                        {
                            TOptions options = mainApp.pref.options;
                            if (options.imageScale != tmpInt) {
                                options.imageScale = tmpInt;
                                mainApp.book.updateOptionsParameters();
                            }
                        }
                        break;
                    case 235:
                        {
                            TPref pref = mainApp.pref;
                            // Bits 4–6 (mask 0x70) of the background mode hold this option. For
                            // example, mode 0x25 reads as 2, and choosing 3 writes (3 << 4) |
                            // (0x25 & 7) = 0x35.
                            if (((pref.getBackgroundMode() & 0x70) >> 4) != tmpInt) {
                                // Only bits 0–2 of the old mode survive this write, and any bit
                                // from 7 up is cleared. A value above 7 would spill past the
                                // field.
                                pref.setBackgroundMode((tmpInt << 4) | (pref.getBackgroundMode() & 7));

                                mainApp.book.setNewProfile();
                            }
                        }
                        break;
                    case 236:
                        {
                            AlPublicProfileOptions prf = mainApp.pref.profile.prf;
                            if (prf.first_letter_mode != tmpInt) {
                                prf.first_letter_mode = tmpInt;

                                mainApp.book.setNewProfile();
                            }
                        }
                        break;
                    // Each ordinal picks a fixed font_spacewidths slot: 220→0, 221→1, 222→2,
                    // 223→3, 224→4 and 225→5. The active font's array needs at least six entries,
                    // and all six share one list.
                    case 220:
                        {
                            TPref pref = mainApp.pref;
                            if (pref.getActiveProfileFont1().font_spacewidths[0] != tmpInt) {
                                pref.getActiveProfileFont1().font_spacewidths[0] = tmpInt;
                                mainApp.book.setNewProfile();
                            }
                        }
                        break;
                    case 222:
                        {
                            TPref pref = mainApp.pref;
                            if (pref.getActiveProfileFont1().font_spacewidths[2] != tmpInt) {
                                pref.getActiveProfileFont1().font_spacewidths[2] = tmpInt;
                                mainApp.book.setNewProfile();
                            }
                        }
                        break;
                    case 221:
                        {
                            TPref pref = mainApp.pref;
                            if (pref.getActiveProfileFont1().font_spacewidths[1] != tmpInt) {
                                pref.getActiveProfileFont1().font_spacewidths[1] = tmpInt;
                                mainApp.book.setNewProfile();
                            }
                        }
                        break;
                    case 223:
                        {
                            TPref pref = mainApp.pref;
                            if (pref.getActiveProfileFont1().font_spacewidths[3] != tmpInt) {
                                pref.getActiveProfileFont1().font_spacewidths[3] = tmpInt;
                                mainApp.book.setNewProfile();
                            }
                        }
                        break;
                    case 224:
                        {
                            TPref pref = mainApp.pref;
                            if (pref.getActiveProfileFont1().font_spacewidths[4] != tmpInt) {
                                pref.getActiveProfileFont1().font_spacewidths[4] = tmpInt;
                                mainApp.book.setNewProfile();
                            }
                        }
                        break;
                    case 225:
                        {
                            TPref pref = mainApp.pref;
                            if (pref.getActiveProfileFont1().font_spacewidths[5] != tmpInt) {
                                pref.getActiveProfileFont1().font_spacewidths[5] = tmpInt;
                                mainApp.book.setNewProfile();
                            }
                        }
                        break;
                    case 241:
                        {
                            TTaps taps = mainApp.pref.taps;
                            int verticalSwipe = taps.verticalSwipe;
                            if (verticalSwipe != tmpInt) {
                                // setNewProfile runs only when the mode changes to or from 2.
                                // Changes between other values just store the new mode. The
                                // caller's list is refreshed in both cases.
                                if (tmpInt != 2 && verticalSwipe != 2) {
                                    taps.verticalSwipe = tmpInt;
                                } else {
                                    taps.verticalSwipe = tmpInt;

                                    mainApp.book.setNewProfile();
                                }
                                bAdapter.notifyDataSetChanged();
                            }
                        }
                        break;
                    case 240:
                        // This, the backlight, refresh rate, dictionary, marker, sync, animation,
                        // TTS and library options are written on every selection, without a change
                        // check or refresh.
                        mainApp.pref.options.useDoubleTap = tmpInt;
                        break;
                    case 242:
                        {
                            TOptions options = mainApp.pref.options;
                            if (options.longTapMode != tmpInt) {
                                options.longTapMode = tmpInt;
                                bAdapter.notifyDataSetChanged();
                            }
                        }
                        break;
                    case 231:
                        {
                            TOptions options = mainApp.pref.options;
                            if (options.useStatus != tmpInt) {
                                options.useStatus = tmpInt;

                                // Visibility of the status and header areas is updated before the
                                // repaint. The header (230) and progress (232) branches follow the
                                // same order.
                                mainApp.mainActivity.visibleStatusHeader();
                                mainApp.device.repaintStatus();
                            }
                        }
                        break;
                    case 232:
                        {
                            TOptions options = mainApp.pref.options;
                            if (options.useProgress != tmpInt) {
                                options.useProgress = tmpInt;

                                mainApp.mainActivity.visibleStatusHeader();
                                mainApp.device.repaintStatus();
                            }
                        }
                        break;
                    case 233:
                        {
                            TOptions options = mainApp.pref.options;
                            int progressLineParam = options.progressLineParam;
                            // The width lives in bits 16–17 of progressLineParam, so list values
                            // must be 0–3 for the comparison to match. For example, 0x1000A with 2
                            // chosen becomes (2 << 16) | 0x0000A = 0x2000A, with the low 16 bits
                            // untouched.
                            if ((progressLineParam & 0x30000) != (tmpInt << 16)) {
                                options.progressLineParam = (tmpInt << 16) | (progressLineParam & ~0x30000);

                                mainApp.mainActivity.visibleStatusHeader();
                                mainApp.device.repaintStatus();
                            }
                        }
                        break;
                    case 237:
                        {
                            TPref pref = mainApp.pref;
                            // Compared by ordinal and rebuilt with ESTATUSINFO.fromInt, so the
                            // statusinfo int array must hold ESTATUSINFO ordinals. Status (237)
                            // and header (238) share that list.
                            if (pref.options.infoStatus.ordinal() != tmpInt) {
                                pref.options.infoStatus = finit.ESTATUSINFO.fromInt(tmpInt);

                                mainApp.device.repaintStatus();
                            }
                        }
                        break;
                    case 230:
                        {
                            TOptions options = mainApp.pref.options;
                            if (options.useHeader != tmpInt) {
                                options.useHeader = tmpInt;

                                mainApp.mainActivity.visibleStatusHeader();
                                mainApp.device.repaintStatus();
                            }
                        }
                        break;
                    case 238:
                        {
                            TPref pref = mainApp.pref;
                            if (pref.options.infoHeader.ordinal() != tmpInt) {
                                pref.options.infoHeader = finit.ESTATUSINFO.fromInt(tmpInt);

                                mainApp.device.repaintStatus();
                            }
                        }
                        break;
                    case 239:
                        {
                            TPref pref = mainApp.pref;
                            if (pref.getUseStatusBackColor() != tmpInt) {
                                pref.setUseStatusBackColor1(tmpInt);

                                mainApp.device.repaintStatus();
                            }
                        }
                        break;
                    case 254:
                        mainApp.pref.screen.keepBacklight = tmpInt;
                        break;
                    case 255:
                        mainApp.pref.screen.backlightHardwareMin = tmpInt;
                        break;
                    case 256:
                        {
                            TOptions options = mainApp.pref.options;
                            // Choosing a new rotation resets rotate_prev1 to -1, while
                            // re-selecting the current one leaves both fields untouched.
                            if (options.rotate_current1 != tmpInt) {
                                options.rotate_current1 = tmpInt;
                                options.rotate_prev1 = -1;
                            }
                        }
                        break;
                    case 260:
                        mainApp.pref.screen.refreshRate = tmpInt;
                        break;
                    case 262:
                        {
                            TOptions options = mainApp.pref.options;
                            if (options.gammaMode1 != tmpInt) {
                                options.gammaMode1 = tmpInt;
                                mainApp.book.setNewProfile();
                            }
                        }
                        break;
                    case 261:
                        {
                            TOptions options = mainApp.pref.options;
                            if (options.gammaValue != tmpInt) {
                                options.gammaValue = tmpInt;
                                mainApp.book.setNewProfile();
                            }
                        }
                        break;
                    case 263:
                        mainApp.pref.options.dictionaryWord = tmpInt;
                        break;
                    case 264:
                        mainApp.pref.options.dictionaryPhrase = tmpInt;
                        break;
                    case 270:
                        mainApp.pref.intopt.bookmarkDefaultMarker = tmpInt;
                        break;
                    case 271:
                        mainApp.pref.intopt.bookmarkQuickDefaultMarker = tmpInt;
                        break;
                    case 272:
                        mainApp.pref.intopt.citeDefaultMarker = tmpInt;
                        break;
                    case 273:
                        mainApp.pref.intopt.citeQuickDefaultMarker = tmpInt;
                        break;
                    case 274:
                        {
                            TOneProfile profile = mainApp.pref.profile;
                            // underlineStyle packs one marker per byte: case 274 uses bits 0–7,
                            // 275 bits 8–15 and 276 bits 16–23. Values must fit 0–255 or they
                            // overwrite the next byte. For example, 0x030201 with 5 chosen in case
                            // 275 becomes 0x030501. Unlike most branches, these write and call
                            // updateServiceColors even when the value is unchanged.
                            profile.underlineStyle = (profile.underlineStyle & ~0xff) | (tmpInt << 0);
                            mainApp.book.updateServiceColors();
                        }
                        break;
                    case 275:
                        {
                            TOneProfile profile = mainApp.pref.profile;
                            profile.underlineStyle = (profile.underlineStyle & ~0xff00) | (tmpInt << 8);
                            mainApp.book.updateServiceColors();
                        }
                        break;
                    case 276:
                        {
                            TOneProfile profile = mainApp.pref.profile;
                            profile.underlineStyle = (profile.underlineStyle & ~0xff0000) | (tmpInt << 16);
                            mainApp.book.updateServiceColors();
                        }
                        break;
                    case 277:
                        mainApp.pref.options.openDialogsTap = tmpInt;
                        break;
                    case 278:
                        mainApp.pref.intopt.syncAutoMode = tmpInt;
                        break;
                    case 279:
                        mainApp.pref.intopt.syncManualMode = tmpInt;
                        break;
                    case 280:
                        mainApp.pref.intopt.syncUploadBook = tmpInt;
                        break;
                    case 281:
                        mainApp.pref.intopt.syncBackup = tmpInt;
                        break;
                    case 282:
                        mainApp.pref.intopt.syncBookmark = tmpInt;
                        break;
                    case 265:
                        mainApp.pref.animation.always = tmpInt;
                        break;
                    case 266:
                        {
                            TAnimation animation = mainApp.pref.animation;
                            // Only the low 3 bits of animation.type are cleared, but tmpInt is
                            // OR-ed in unmasked. List values must therefore stay within 0–7 to
                            // leave the higher bits intact.
                            animation.type = (animation.type & ~0x7) | tmpInt;
                        }
                        break;
                    case 267:
                        mainApp.pref.options.autoscrollMode = tmpInt;
                        break;
                    case 243:
                        mainApp.pref.options.ttsTimeOut = tmpInt;
                        break;
                    case 244:
                        mainApp.pref.options.ttsAlarm = tmpInt;
                        break;
                    case 246:
                        mainApp.pref.options.ttsSelectedAsStart1 = tmpInt;
                        break;
                    case 247:
                        mainApp.pref.options.ttsReadNotes = tmpInt;
                        break;
                    case 245:
                        mainApp.pref.options.ttsPause = tmpInt;
                        break;
                    case 248:
                        {
                            TOptions options = mainApp.pref.options;
                            if (options.libraryPath != tmpInt) {
                                options.libraryPath = tmpInt;
                                bAdapter.notifyDataSetChanged();
                            }
                        }
                        break;
                    case 249:
                        mainApp.pref.options.libraryUseFirstLetter = tmpInt;
                        break;
                    case 251:
                        mainApp.pref.options.libraryBookListPageLimit = tmpInt;
                        break;
                    case 250:
                        mainApp.pref.options.opdsDownload2Favor = tmpInt;
                        break;
                    case 257:
                        {
                            TPref pref = mainApp.pref;
                            // Stored through TAL_HYPH_LANG.fromInt, so the hyphenation int array
                            // must hold TAL_HYPH_LANG ordinals. updateHyphen runs only on a real
                            // change.
                            if (pref.options.hyph_lang.ordinal() != tmpInt) {
                                pref.options.hyph_lang = EngBookMyType.TAL_HYPH_LANG.fromInt(tmpInt);

                                mainApp.book.updateHyphen();
                            }
                        }
                        break;
                    case 226:
                        {
                            TInternalOptions intopt = mainApp.pref.intopt;
                            // Changing isEink asks for an app restart through the base dialog that
                            // mainApp.getBaseDialog returns. When that is null, the option is
                            // still stored but no restart result is set.
                            if (intopt.isEink != tmpInt) {
                                intopt.isEink = tmpInt;

                                TBaseDialog td = mainApp.getBaseDialog();
                                if (td != null) {
                                    // Only the result field of that dialog is changed here; the
                                    // restart itself happens after it closes.
                                    td.resultAfterClose = TBaseDialog.SETTINGS_RESULT.restartapp;
                                }
                            }
                        }
                        break;
                    case 258:
                        {
                            TInternalOptions intopt = mainApp.pref.intopt;
                            // Language, font scale, theme and button colour all recreate the
                            // activity at once, unlike the book-related options that wait for the
                            // dialog to close.
                            if (intopt.appLang != tmpInt) {
                                intopt.appLang = tmpInt;

                                mainApp.device.recreateActivity();
                            }
                        }
                        break;
                    case 259:
                        {
                            TInternalOptions intopt = mainApp.pref.intopt;
                            if (intopt.fontScale != tmpInt) {
                                intopt.fontScale = tmpInt;

                                mainApp.device.recreateActivity();
                            }
                        }
                        break;
                    case 268:
                        {
                            TPref pref = mainApp.pref;
                            // Compared by ordinal and rebuilt with THEME_TYPE.fromInt, so both
                            // theme lists must use THEME_TYPE ordinals as their values.
                            if (pref.intopt.useTheme2.ordinal() != tmpInt) {
                                pref.intopt.useTheme2 = TPref.THEME_TYPE.fromInt(tmpInt);

                                mainApp.device.recreateActivity();
                            }
                        }
                        break;
                    case 269:
                        {
                            TInternalOptions intopt = mainApp.pref.intopt;
                            if (intopt.buttonColorForSystemTheme != tmpInt) {
                                intopt.buttonColorForSystemTheme = tmpInt;

                                mainApp.device.recreateActivity();
                            }
                        }
                        break;
                    // Compare-then-assign here leaves the same result as a plain assignment. Short
                    // taps 283–291 go to shortTaps[0..8], and long taps 292–300 go to
                    // longTaps[0..8].
                    case 283:
                        if (mainApp.pref.taps.shortTaps[0] != tmpInt)
                            mainApp.pref.taps.shortTaps[0] = tmpInt;
                        break;
                    case 284:
                        if (mainApp.pref.taps.shortTaps[1] != tmpInt)
                            mainApp.pref.taps.shortTaps[1] = tmpInt;
                        break;
                    case 285:
                        if (mainApp.pref.taps.shortTaps[2] != tmpInt)
                            mainApp.pref.taps.shortTaps[2] = tmpInt;
                        break;
                    case 286:
                        if (mainApp.pref.taps.shortTaps[3] != tmpInt)
                            mainApp.pref.taps.shortTaps[3] = tmpInt;
                        break;
                    case 287:
                        if (mainApp.pref.taps.shortTaps[4] != tmpInt)
                            mainApp.pref.taps.shortTaps[4] = tmpInt;
                        break;
                    case 288:
                        if (mainApp.pref.taps.shortTaps[5] != tmpInt)
                            mainApp.pref.taps.shortTaps[5] = tmpInt;
                        break;
                    case 289:
                        if (mainApp.pref.taps.shortTaps[6] != tmpInt)
                            mainApp.pref.taps.shortTaps[6] = tmpInt;
                        break;
                    case 290:
                        if (mainApp.pref.taps.shortTaps[7] != tmpInt)
                            mainApp.pref.taps.shortTaps[7] = tmpInt;
                        break;
                    case 291:
                        if (mainApp.pref.taps.shortTaps[8] != tmpInt)
                            mainApp.pref.taps.shortTaps[8] = tmpInt;
                        break;
                    case 292:
                        if (mainApp.pref.taps.longTaps[0] != tmpInt)
                            mainApp.pref.taps.longTaps[0] = tmpInt;
                        break;
                    case 293:
                        if (mainApp.pref.taps.longTaps[1] != tmpInt)
                            mainApp.pref.taps.longTaps[1] = tmpInt;
                        break;
                    case 294:
                        if (mainApp.pref.taps.longTaps[2] != tmpInt)
                            mainApp.pref.taps.longTaps[2] = tmpInt;
                        break;
                    case 295:
                        if (mainApp.pref.taps.longTaps[3] != tmpInt)
                            mainApp.pref.taps.longTaps[3] = tmpInt;
                        break;
                    case 296:
                        if (mainApp.pref.taps.longTaps[4] != tmpInt)
                            mainApp.pref.taps.longTaps[4] = tmpInt;
                        break;
                    case 297:
                        if (mainApp.pref.taps.longTaps[5] != tmpInt)
                            mainApp.pref.taps.longTaps[5] = tmpInt;
                        break;
                    case 298:
                        if (mainApp.pref.taps.longTaps[6] != tmpInt)
                            mainApp.pref.taps.longTaps[6] = tmpInt;
                        break;
                    case 299:
                        if (mainApp.pref.taps.longTaps[7] != tmpInt)
                            mainApp.pref.taps.longTaps[7] = tmpInt;
                        break;
                    case 300:
                        if (mainApp.pref.taps.longTaps[8] != tmpInt)
                            mainApp.pref.taps.longTaps[8] = tmpInt;
                        break;
                    // Double swipes 305–308 go to doubleSwipe[0..3], and single swipes 301–304 go
                    // to singleSwipe[0..3].
                    case 305:
                        if (mainApp.pref.taps.doubleSwipe[0] != tmpInt)
                            mainApp.pref.taps.doubleSwipe[0] = tmpInt;
                        break;
                    case 306:
                        if (mainApp.pref.taps.doubleSwipe[1] != tmpInt)
                            mainApp.pref.taps.doubleSwipe[1] = tmpInt;
                        break;
                    case 307:
                        if (mainApp.pref.taps.doubleSwipe[2] != tmpInt)
                            mainApp.pref.taps.doubleSwipe[2] = tmpInt;
                        break;
                    case 308:
                        if (mainApp.pref.taps.doubleSwipe[3] != tmpInt)
                            mainApp.pref.taps.doubleSwipe[3] = tmpInt;
                        break;
                    case 301:
                        if (mainApp.pref.taps.singleSwipe[0] != tmpInt)
                            mainApp.pref.taps.singleSwipe[0] = tmpInt;
                        break;
                    case 302:
                        if (mainApp.pref.taps.singleSwipe[1] != tmpInt)
                            mainApp.pref.taps.singleSwipe[1] = tmpInt;
                        break;
                    case 303:
                        if (mainApp.pref.taps.singleSwipe[2] != tmpInt)
                            mainApp.pref.taps.singleSwipe[2] = tmpInt;
                        break;
                    case 304:
                        if (mainApp.pref.taps.singleSwipe[3] != tmpInt)
                            mainApp.pref.taps.singleSwipe[3] = tmpInt;
                        break;
                    case 309:
                        if (mainApp.pref.taps.shortDoubleTap != tmpInt)
                            mainApp.pref.taps.shortDoubleTap = tmpInt;
                        break;
                    case 310:
                        if (mainApp.pref.taps.longDoubleTap != tmpInt)
                            mainApp.pref.taps.longDoubleTap = tmpInt;
                        break;
                    case 311:
                        if (mainApp.pref.taps.thirdTap != tmpInt)
                            mainApp.pref.taps.thirdTap = tmpInt;
                        break;
                    // Fixed key slots: 312 writes keys[24] and 313 writes keys[25], so the keys
                    // array must reach index 25.
                    case 312:
                        if (mainApp.pref.taps.keys[24] != tmpInt)
                            mainApp.pref.taps.keys[24] = tmpInt;
                        break;
                    case 313:
                        if (mainApp.pref.taps.keys[25] != tmpInt)
                            mainApp.pref.taps.keys[25] = tmpInt;
                        break;
                    case 314:
                        if (mainApp.pref.options.backAction1 != tmpInt)
                            mainApp.pref.options.backAction1 = tmpInt;
                        break;
                    case 315:
                        {
                            TBookCSS bookCSS = mainApp.pref.bookCSS;
                            if (bookCSS.prepareDialog != tmpInt) {
                                bookCSS.prepareDialog = tmpInt;
                                // The book is not reloaded here. The result is recorded on this
                                // dialog and acted on after it closes.
                                resultAfterClose = SETTINGS_RESULT.reloadbook;
                            }
                        }
                        break;
                    case 316:
                        {
                            TBook.TBookInfo bookInfo = mainApp.book.bookInfo;
                            // Compared with the code page the book was read with, but the choice
                            // is stored in cpNeed. It takes effect through the reloadbook result
                            // when the dialog closes.
                            if (bookInfo.cpRead != tmpInt) {
                                bookInfo.cpNeed = tmpInt;
                                resultAfterClose = SETTINGS_RESULT.reloadbook;
                            }
                        }
                        break;
                    // Quick panel ordinals 317–326 fill quickPanel1[0..9], all sharing the icon
                    // command list.
                    case 317:
                        if (mainApp.pref.taps.quickPanel1[0] != tmpInt)
                            mainApp.pref.taps.quickPanel1[0] = tmpInt;
                        break;
                    case 318:
                        if (mainApp.pref.taps.quickPanel1[1] != tmpInt)
                            mainApp.pref.taps.quickPanel1[1] = tmpInt;
                        break;
                    case 319:
                        if (mainApp.pref.taps.quickPanel1[2] != tmpInt)
                            mainApp.pref.taps.quickPanel1[2] = tmpInt;
                        break;
                    case 320:
                        if (mainApp.pref.taps.quickPanel1[3] != tmpInt)
                            mainApp.pref.taps.quickPanel1[3] = tmpInt;
                        break;
                    case 321:
                        if (mainApp.pref.taps.quickPanel1[4] != tmpInt)
                            mainApp.pref.taps.quickPanel1[4] = tmpInt;
                        break;
                    case 322:
                        if (mainApp.pref.taps.quickPanel1[5] != tmpInt)
                            mainApp.pref.taps.quickPanel1[5] = tmpInt;
                        break;
                    case 323:
                        if (mainApp.pref.taps.quickPanel1[6] != tmpInt)
                            mainApp.pref.taps.quickPanel1[6] = tmpInt;
                        break;
                    case 324:
                        if (mainApp.pref.taps.quickPanel1[7] != tmpInt)
                            mainApp.pref.taps.quickPanel1[7] = tmpInt;
                        break;
                    case 325:
                        if (mainApp.pref.taps.quickPanel1[8] != tmpInt)
                            mainApp.pref.taps.quickPanel1[8] = tmpInt;
                        break;
                    case 326:
                        if (mainApp.pref.taps.quickPanel1[9] != tmpInt)
                            mainApp.pref.taps.quickPanel1[9] = tmpInt;
                        break;
                    case 485:
                        if (mainApp.pref.taps.status != tmpInt)
                            mainApp.pref.taps.status = tmpInt;
                        break;
                    case 486:
                        if (mainApp.pref.taps.header != tmpInt)
                            mainApp.pref.taps.header = tmpInt;
                        break;
                    // The swipe and zoom choices 327–331 are written unconditionally, whatever
                    // value is picked.
                    case 327:
                        mainApp.pref.options.ttsSwipeX = tmpInt;
                        break;
                    case 328:
                        mainApp.pref.options.ttsDoubleSwipeX = tmpInt;
                        break;
                    case 329:
                        mainApp.pref.options.ttsSwipeY = tmpInt;
                        break;
                    case 330:
                        mainApp.pref.options.ttsDoubleSwipeY = tmpInt;
                        break;
                    case 331:
                        mainApp.pref.options.ttsZoom = tmpInt;
                        break;

                    // Font chain. The case order, not the ordinal, sets styleIndex: control enters
                    // at the matched case and adds one for each case below it. The mapping is
                    // 332→0, 333→1, 334→2, 335→3, 337→4, 338→5, 336→6, 339→7, 340→8 and 341→9.
                    // Case 342 starts at 2 and adds nine to reach 11, so index 10 is never set
                    // from this chain. Moving or inserting a case shifts every index above it.
                    case 342:
                        styleIndex = 2;
                    case 341:
                        styleIndex++;
                    case 340:
                        styleIndex++;
                    case 339:
                        styleIndex++;
                    case 336:
                        styleIndex++;
                    case 338:
                        styleIndex++;
                    case 337:
                        styleIndex++;
                    case 335:
                        styleIndex++;
                    case 334:
                        styleIndex++;
                    case 333:
                        styleIndex++;
                    case 332:
                        {
                            TPref pref = mainApp.pref;
                            // Compared by getValue against the chosen value, so the list's int
                            // array from Style_Font.getIntArray must hold the same numbers that
                            // getValue returns.
                            if (pref.bookCSS.arrStyles[styleIndex].font.getValue() != tmpInt) {
                                TBookCSS.Style_Font f = TBookCSS.Style_Font.fromInt(tmpInt);
                                // fromInt may return null. The stored style is then left
                                // unchanged, but resultAfterClose still becomes reloadcss. Every
                                // chain below follows the same pattern.
                                if (f != null) {
                                    pref.bookCSS.arrStyles[styleIndex].font = f;
                                }
                                resultAfterClose = SETTINGS_RESULT.reloadcss;
                            }
                        }
                        break;

                    // Size chain. Case 352 starts at 1 and adds eight, giving 9, so indices 0–9
                    // are all covered. The mapping is 343→0, 344→1, 345→2, 346→3, 348→4, 349→5,
                    // 347→6, 350→7, 351→8 and 352→9.
                    case 352:
                        styleIndex = 1;
                    case 351:
                        styleIndex++;
                    case 350:
                        styleIndex++;
                    case 347:
                        styleIndex++;
                    case 349:
                        styleIndex++;
                    case 348:
                        styleIndex++;
                    case 346:
                        styleIndex++;
                    case 345:
                        styleIndex++;
                    case 344:
                        styleIndex++;
                    case 343:
                        {
                            TPref pref = mainApp.pref;
                            if (pref.bookCSS.arrStyles[styleIndex].size.getValue() != tmpInt) {
                                TBookCSS.Style_Size f = TBookCSS.Style_Size.fromInt(tmpInt);
                                if (f != null) {
                                    pref.bookCSS.arrStyles[styleIndex].size = f;
                                }
                                resultAfterClose = SETTINGS_RESULT.reloadcss;
                            }
                        }
                        break;

                    // Justification chain. Case 361 starts at 1 and adds seven, giving 8. The rest
                    // map as 360→7, 357→6, 359→5, 358→4, 356→3, 355→2, 354→1 and 353→0.
                    case 361:
                        styleIndex = 1;
                    case 360:
                        styleIndex++;
                    case 357:
                        styleIndex++;
                    case 359:
                        styleIndex++;
                    case 358:
                        styleIndex++;
                    case 356:
                        styleIndex++;
                    case 355:
                        styleIndex++;
                    case 354:
                        styleIndex++;
                    case 353:
                        {
                            TPref pref = mainApp.pref;
                            if (pref.bookCSS.arrStyles[styleIndex].just.getValue() != tmpInt) {
                                TBookCSS.Style_Just f = TBookCSS.Style_Just.fromInt(tmpInt);
                                if (f != null) {
                                    pref.bookCSS.arrStyles[styleIndex].just = f;
                                }
                                resultAfterClose = SETTINGS_RESULT.reloadcss;
                            }
                        }
                        break;

                    // Last-line justification uses the same shape: 370→8, 369→7, 366→6, 368→5,
                    // 367→4, 365→3, 364→2, 363→1 and 362→0.
                    case 370:
                        styleIndex = 1;
                    case 369:
                        styleIndex++;
                    case 366:
                        styleIndex++;
                    case 368:
                        styleIndex++;
                    case 367:
                        styleIndex++;
                    case 365:
                        styleIndex++;
                    case 364:
                        styleIndex++;
                    case 363:
                        styleIndex++;
                    case 362:
                        {
                            TPref pref = mainApp.pref;
                            if (pref.bookCSS.arrStyles[styleIndex].justlast.getValue() != tmpInt) {
                                TBookCSS.Style_Just f = TBookCSS.Style_Just.fromInt(tmpInt);
                                if (f != null) {
                                    pref.bookCSS.arrStyles[styleIndex].justlast = f;
                                }
                                resultAfterClose = SETTINGS_RESULT.reloadcss;
                            }
                        }
                        break;

                    // Bold chain. Case 380 starts at 1 and adds eight, giving 9. The rest map as
                    // 379→8, 378→7, 375→6, 377→5, 376→4, 374→3, 373→2, 372→1 and 371→0.
                    case 380:
                        styleIndex = 1;
                    case 379:
                        styleIndex++;
                    case 378:
                        styleIndex++;
                    case 375:
                        styleIndex++;
                    case 377:
                        styleIndex++;
                    case 376:
                        styleIndex++;
                    case 374:
                        styleIndex++;
                    case 373:
                        styleIndex++;
                    case 372:
                        styleIndex++;
                    case 371:
                        {
                            TPref pref = mainApp.pref;
                            if (pref.bookCSS.arrStyles[styleIndex].bold.getValue() != tmpInt) {
                                TBookCSS.Style_OnOff f = TBookCSS.Style_OnOff.fromInt(tmpInt);
                                if (f != null) {
                                    pref.bookCSS.arrStyles[styleIndex].bold = f;
                                }
                                resultAfterClose = SETTINGS_RESULT.reloadcss;
                            }
                        }
                        break;

                    // Italic uses the bold shape: 390→9, 389→8, 388→7, 385→6, 387→5, 386→4, 384→3,
                    // 383→2, 382→1 and 381→0.
                    case 390:
                        styleIndex = 1;
                    case 389:
                        styleIndex++;
                    case 388:
                        styleIndex++;
                    case 385:
                        styleIndex++;
                    case 387:
                        styleIndex++;
                    case 386:
                        styleIndex++;
                    case 384:
                        styleIndex++;
                    case 383:
                        styleIndex++;
                    case 382:
                        styleIndex++;
                    case 381:
                        {
                            TPref pref = mainApp.pref;
                            if (pref.bookCSS.arrStyles[styleIndex].italic.getValue() != tmpInt) {
                                TBookCSS.Style_OnOff f = TBookCSS.Style_OnOff.fromInt(tmpInt);
                                if (f != null) {
                                    pref.bookCSS.arrStyles[styleIndex].italic = f;
                                }
                                resultAfterClose = SETTINGS_RESULT.reloadcss;
                            }
                        }
                        break;

                    // This chain has seven increments after the start value, so case 399 gives 8.
                    // The rest map as 398→7, 395→6, 397→5, 396→4, 394→3, 393→2, 392→1 and 391→0.
                    case 399:
                        styleIndex = 1;
                    case 398:
                        styleIndex++;
                    case 395:
                        styleIndex++;
                    case 397:
                        styleIndex++;
                    case 396:
                        styleIndex++;
                    case 394:
                        styleIndex++;
                    case 393:
                        styleIndex++;
                    case 392:
                        styleIndex++;
                    case 391:
                        {
                            TPref pref = mainApp.pref;
                            if (pref.bookCSS.arrStyles[styleIndex].razr.getValue() != tmpInt) {
                                TBookCSS.Style_OnOff f = TBookCSS.Style_OnOff.fromInt(tmpInt);
                                if (f != null) {
                                    pref.bookCSS.arrStyles[styleIndex].razr = f;
                                }
                                resultAfterClose = SETTINGS_RESULT.reloadcss;
                            }
                        }
                        break;

                    // Shadow chain: 409→9, 408→8, 407→7, 404→6, 406→5, 405→4, 403→3, 402→2, 401→1
                    // and 400→0.
                    case 409:
                        styleIndex = 1;
                    case 408:
                        styleIndex++;
                    case 407:
                        styleIndex++;
                    case 404:
                        styleIndex++;
                    case 406:
                        styleIndex++;
                    case 405:
                        styleIndex++;
                    case 403:
                        styleIndex++;
                    case 402:
                        styleIndex++;
                    case 401:
                        styleIndex++;
                    case 400:
                        {
                            TPref pref = mainApp.pref;
                            if (pref.bookCSS.arrStyles[styleIndex].shadow.getValue() != tmpInt) {
                                TBookCSS.Style_OnOff f = TBookCSS.Style_OnOff.fromInt(tmpInt);
                                if (f != null) {
                                    pref.bookCSS.arrStyles[styleIndex].shadow = f;
                                }
                                resultAfterClose = SETTINGS_RESULT.reloadcss;
                            }
                        }
                        break;

                    // Hyph chain. Case 418 sets styleBase to 0 and falls into 419's line, so 418
                    // gives 0 + 1 + 7 = 8. Entered directly at 419, styleBase keeps its default of
                    // 3, giving 3 + 1 + 7 = 11. The rest map as 417→7, 414→6, 416→5, 415→4, 413→3,
                    // 412→2, 411→1 and 410→0.
                    case 418:
                        styleBase = 0;
                    case 419:
                        styleIndex = styleBase + 1;
                    case 417:
                        styleIndex++;
                    case 414:
                        styleIndex++;
                    case 416:
                        styleIndex++;
                    case 415:
                        styleIndex++;
                    case 413:
                        styleIndex++;
                    case 412:
                        styleIndex++;
                    case 411:
                        styleIndex++;
                    case 410:
                        {
                            TPref pref = mainApp.pref;
                            if (pref.bookCSS.arrStyles[styleIndex].hyph.getValue() != tmpInt) {
                                TBookCSS.Style_OnOff f = TBookCSS.Style_OnOff.fromInt(tmpInt);
                                if (f != null) {
                                    pref.bookCSS.arrStyles[styleIndex].hyph = f;
                                }
                                resultAfterClose = SETTINGS_RESULT.reloadcss;
                            }
                        }
                        break;

                    // Top margin chain: 428→8, 427→7, 424→6, 426→5, 425→4, 423→3, 422→2, 421→1 and
                    // 420→0.
                    case 428:
                        styleIndex = 1;
                    case 427:
                        styleIndex++;
                    case 424:
                        styleIndex++;
                    case 426:
                        styleIndex++;
                    case 425:
                        styleIndex++;
                    case 423:
                        styleIndex++;
                    case 422:
                        styleIndex++;
                    case 421:
                        styleIndex++;
                    case 420:
                        {
                            TPref pref = mainApp.pref;
                            if (pref.bookCSS.arrStyles[styleIndex].top.getValue() != tmpInt) {
                                TBookCSS.Style_MarginV f = TBookCSS.Style_MarginV.fromInt(tmpInt);
                                if (f != null) {
                                    pref.bookCSS.arrStyles[styleIndex].top = f;
                                }
                                resultAfterClose = SETTINGS_RESULT.reloadcss;
                            }
                        }
                        break;

                    // Bottom margin chain, same shape as top: 437→8, 436→7, 433→6, 435→5, 434→4,
                    // 432→3, 431→2, 430→1 and 429→0.
                    case 437:
                        styleIndex = 1;
                    case 436:
                        styleIndex++;
                    case 433:
                        styleIndex++;
                    case 435:
                        styleIndex++;
                    case 434:
                        styleIndex++;
                    case 432:
                        styleIndex++;
                    case 431:
                        styleIndex++;
                    case 430:
                        styleIndex++;
                    case 429:
                        {
                            TPref pref = mainApp.pref;
                            if (pref.bookCSS.arrStyles[styleIndex].bottom.getValue() != tmpInt) {
                                TBookCSS.Style_MarginV f = TBookCSS.Style_MarginV.fromInt(tmpInt);
                                if (f != null) {
                                    pref.bookCSS.arrStyles[styleIndex].bottom = f;
                                }
                                resultAfterClose = SETTINGS_RESULT.reloadcss;
                            }
                        }
                        break;

                    // Left margin chain, built like the hyph chain. Case 446 zeroes styleBase and
                    // lands on 1 + 7 = 8, while 447 lands on 3 + 1 + 7 = 11. The rest map as
                    // 445→7, 442→6, 444→5, 443→4, 441→3, 440→2, 439→1 and 438→0.
                    case 446:
                        styleBase = 0;
                    case 447:
                        styleIndex = styleBase + 1;
                    case 445:
                        styleIndex++;
                    case 442:
                        styleIndex++;
                    case 444:
                        styleIndex++;
                    case 443:
                        styleIndex++;
                    case 441:
                        styleIndex++;
                    case 440:
                        styleIndex++;
                    case 439:
                        styleIndex++;
                    case 438:
                        {
                            TPref pref = mainApp.pref;
                            if (pref.bookCSS.arrStyles[styleIndex].left.getValue() != tmpInt) {
                                TBookCSS.Style_MarginH f = TBookCSS.Style_MarginH.fromInt(tmpInt);
                                if (f != null) {
                                    pref.bookCSS.arrStyles[styleIndex].left = f;
                                }
                                resultAfterClose = SETTINGS_RESULT.reloadcss;
                            }
                        }
                        break;

                    // Right margin chain, built like the left one. Case 456 gives 8 and 457 gives
                    // 11. The rest map as 455→7, 452→6, 454→5, 453→4, 451→3, 450→2, 449→1 and
                    // 448→0.
                    case 456:
                        styleBase = 0;
                    case 457:
                        styleIndex = styleBase + 1;
                    case 455:
                        styleIndex++;
                    case 452:
                        styleIndex++;
                    case 454:
                        styleIndex++;
                    case 453:
                        styleIndex++;
                    case 451:
                        styleIndex++;
                    case 450:
                        styleIndex++;
                    case 449:
                        styleIndex++;
                    case 448:
                        {
                            TPref pref = mainApp.pref;
                            if (pref.bookCSS.arrStyles[styleIndex].right.getValue() != tmpInt) {
                                TBookCSS.Style_MarginH f = TBookCSS.Style_MarginH.fromInt(tmpInt);
                                if (f != null) {
                                    pref.bookCSS.arrStyles[styleIndex].right = f;
                                }
                                resultAfterClose = SETTINGS_RESULT.reloadcss;
                            }
                        }
                        break;

                    // Indent chain. Case 467 adds two instead of one, so 467 gives 2 + 8 = 10 and
                    // 468 gives 1 + 2 + 8 = 11. Index 9 is never set from here. The rest map as
                    // 466→8, 465→7, 462→6, 464→5, 463→4, 461→3, 460→2, 459→1 and 458→0.
                    case 468:
                        styleIndex = 1;
                    case 467:
                        styleIndex += 2;
                    case 466:
                        styleIndex++;
                    case 465:
                        styleIndex++;
                    case 462:
                        styleIndex++;
                    case 464:
                        styleIndex++;
                    case 463:
                        styleIndex++;
                    case 461:
                        styleIndex++;
                    case 460:
                        styleIndex++;
                    case 459:
                        styleIndex++;
                    case 458:
                        {
                            TPref pref = mainApp.pref;
                            if (pref.bookCSS.arrStyles[styleIndex].indent.getValue() != tmpInt) {
                                TBookCSS.Style_Indent f = TBookCSS.Style_Indent.fromInt(tmpInt);
                                if (f != null) {
                                    pref.bookCSS.arrStyles[styleIndex].indent = f;
                                }
                                resultAfterClose = SETTINGS_RESULT.reloadcss;
                            }
                        }
                        break;

                    // Colour chain. Case 483 starts at 2 and adds nine, giving 11, so index 10 is
                    // never set from here. The rest map as 482→9, 481→8, 480→7, 477→6, 479→5,
                    // 478→4, 476→3, 475→2, 474→1 and 473→0.
                    case 483:
                        styleIndex = 2;
                    case 482:
                        styleIndex++;
                    case 481:
                        styleIndex++;
                    case 480:
                        styleIndex++;
                    case 477:
                        styleIndex++;
                    case 479:
                        styleIndex++;
                    case 478:
                        styleIndex++;
                    case 476:
                        styleIndex++;
                    case 475:
                        styleIndex++;
                    case 474:
                        styleIndex++;
                    case 473:
                        {
                            TPref pref = mainApp.pref;
                            if (pref.bookCSS.arrStyles[styleIndex].color.getValue() != tmpInt) {
                                TBookCSS.Style_Color f = TBookCSS.Style_Color.fromInt(tmpInt);
                                if (f != null) {
                                    pref.bookCSS.arrStyles[styleIndex].color = f;
                                }
                                resultAfterClose = SETTINGS_RESULT.reloadcss;
                            }
                        }
                        break;

                    case 484:
                        {
                            int[] selectionColor = mainApp.pref.profile.selectionColor;
                            // Bits 8–15 of selectionColor[5] hold the clock colour choice. For
                            // example, 0x00FF0312 reads as 3; choosing 7 clears that byte to
                            // 0x00FF0012, then ORs in 0x0700 to give 0x00FF0712.
                            if (((selectionColor[5] & 0xff00) >> 8) != tmpInt) {
                                selectionColor[5] = selectionColor[5] & ~0xff00;
                                selectionColor[5] = selectionColor[5] | (tmpInt << 8);

                                // The colours are refreshed first, then setNewProfile is called
                                // with false. A change of only this byte triggers both calls.
                                TBook book = mainApp.book;
                                book.updateServiceColors();

                                book.setNewProfile(false);
                            }
                        }
                        break;
                    // The natural (469) and temperature (471) left lists both store into
                    // sideBacklightLeft1, even though they take values from different int arrays;
                    // 470 and 472 do the same for sideBacklightRight1.
                    case 469:
                    case 471:
                        mainApp.pref.options.sideBacklightLeft1 = tmpInt;
                        break;
                    case 470:
                    case 472:
                        mainApp.pref.options.sideBacklightRight1 = tmpInt;
                        break;
                    // Ordinals not handled here only update selNum.
                    default:
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // do nothing
            }
        });
    }
}
