package com.obrovex.viscomp.dialogs.settings;

import android.widget.Spinner;
import com.obrovex.mainApp;
import com.obrovex.viscomp.dialogs.TBaseDialog;

/**
 * Base for the settings dialogs. It adds the shared step that sets a list spinner's selection from
 * the value currently held in the preferences.
 */
public class TBaseSettingDialog extends TBaseDialog {

    /**
     * Selects the spinner item whose int value equals the stored setting for the adapter's list
     * type. If the list type is not handled, or no item carries the stored value, the first item
     * is selected, so the spinner always ends up with a selection.
     */
    void setInitListSpinnerValue(Spinner list) {
        // The spinner must already hold a ListArrayAdapter. Any other adapter throws
        // ClassCastException here, before any selection is made.
        ListArrayAdapter adapter = (ListArrayAdapter) list.getAdapter();
        // the cases are ordinals of the adapter's list type
        final int type = adapter.typeList.ordinal();
        // Every handled case assigns tmpValue and then breaks, and the default case returns. That
        // keeps the variable definitely assigned. A new case without a break falls into the next
        // case and reads that case's setting instead.
        int tmpValue;

        // The case labels are bare ordinals. Inserting, removing or reordering constants in the
        // list-type enum moves them, and each case then reads another setting without any error.
        // Any change there must renumber these labels to match.
        switch (type) {
            case 0:
                // The three profile lists read from tempProfile, not from the active profile.
                tmpValue = mainApp.pref.tempProfile.profile_save1;
                break;
            case 1:
                tmpValue = mainApp.pref.tempProfile.profile_load1;
                break;
            case 2:
                tmpValue = mainApp.pref.tempProfile.profile_clear1;
                break;

            // style font, the case selects the style index
            case 332:
                // In every per-style group the labels do not follow the style index. Base+4 reads
                // style 6, and base+5 and base+6 read styles 4 and 5. For the font group, 332..335
                // read styles 0..3, 336 reads style 6, 337 reads style 4 and 338 reads style 5.
                tmpValue = mainApp.pref.bookCSS.arrStyles[0].font.getValue();
                break;
            case 333:
                tmpValue = mainApp.pref.bookCSS.arrStyles[1].font.getValue();
                break;
            case 334:
                tmpValue = mainApp.pref.bookCSS.arrStyles[2].font.getValue();
                break;
            case 335:
                tmpValue = mainApp.pref.bookCSS.arrStyles[3].font.getValue();
                break;
            case 337:
                tmpValue = mainApp.pref.bookCSS.arrStyles[4].font.getValue();
                break;
            case 338:
                tmpValue = mainApp.pref.bookCSS.arrStyles[5].font.getValue();
                break;
            case 336:
                tmpValue = mainApp.pref.bookCSS.arrStyles[6].font.getValue();
                break;
            case 339:
                tmpValue = mainApp.pref.bookCSS.arrStyles[7].font.getValue();
                break;
            case 340:
                tmpValue = mainApp.pref.bookCSS.arrStyles[8].font.getValue();
                break;
            case 341:
                tmpValue = mainApp.pref.bookCSS.arrStyles[9].font.getValue();
                break;
            case 342:
                // The font group skips style 10, so its last label, 342, reads style 11.
                tmpValue = mainApp.pref.bookCSS.arrStyles[11].font.getValue();
                break;

            // style size
            case 343:
                // The size group covers styles 0..9 only and has no entry for style 11.
                tmpValue = mainApp.pref.bookCSS.arrStyles[0].size.getValue();
                break;
            case 344:
                tmpValue = mainApp.pref.bookCSS.arrStyles[1].size.getValue();
                break;
            case 345:
                tmpValue = mainApp.pref.bookCSS.arrStyles[2].size.getValue();
                break;
            case 346:
                tmpValue = mainApp.pref.bookCSS.arrStyles[3].size.getValue();
                break;
            case 348:
                tmpValue = mainApp.pref.bookCSS.arrStyles[4].size.getValue();
                break;
            case 349:
                tmpValue = mainApp.pref.bookCSS.arrStyles[5].size.getValue();
                break;
            case 347:
                tmpValue = mainApp.pref.bookCSS.arrStyles[6].size.getValue();
                break;
            case 350:
                tmpValue = mainApp.pref.bookCSS.arrStyles[7].size.getValue();
                break;
            case 351:
                tmpValue = mainApp.pref.bookCSS.arrStyles[8].size.getValue();
                break;
            case 352:
                tmpValue = mainApp.pref.bookCSS.arrStyles[9].size.getValue();
                break;

            // style justify
            case 353:
                // The justify, last-line justify, letter spacing, top margin and bottom margin
                // groups stop at style 8.
                tmpValue = mainApp.pref.bookCSS.arrStyles[0].just.getValue();
                break;
            case 354:
                tmpValue = mainApp.pref.bookCSS.arrStyles[1].just.getValue();
                break;
            case 355:
                tmpValue = mainApp.pref.bookCSS.arrStyles[2].just.getValue();
                break;
            case 356:
                tmpValue = mainApp.pref.bookCSS.arrStyles[3].just.getValue();
                break;
            case 358:
                tmpValue = mainApp.pref.bookCSS.arrStyles[4].just.getValue();
                break;
            case 359:
                tmpValue = mainApp.pref.bookCSS.arrStyles[5].just.getValue();
                break;
            case 357:
                tmpValue = mainApp.pref.bookCSS.arrStyles[6].just.getValue();
                break;
            case 360:
                tmpValue = mainApp.pref.bookCSS.arrStyles[7].just.getValue();
                break;
            case 361:
                tmpValue = mainApp.pref.bookCSS.arrStyles[8].just.getValue();
                break;

            // style justify of the last line
            case 362:
                tmpValue = mainApp.pref.bookCSS.arrStyles[0].justlast.getValue();
                break;
            case 363:
                tmpValue = mainApp.pref.bookCSS.arrStyles[1].justlast.getValue();
                break;
            case 364:
                tmpValue = mainApp.pref.bookCSS.arrStyles[2].justlast.getValue();
                break;
            case 365:
                tmpValue = mainApp.pref.bookCSS.arrStyles[3].justlast.getValue();
                break;
            case 367:
                tmpValue = mainApp.pref.bookCSS.arrStyles[4].justlast.getValue();
                break;
            case 368:
                tmpValue = mainApp.pref.bookCSS.arrStyles[5].justlast.getValue();
                break;
            case 366:
                tmpValue = mainApp.pref.bookCSS.arrStyles[6].justlast.getValue();
                break;
            case 369:
                tmpValue = mainApp.pref.bookCSS.arrStyles[7].justlast.getValue();
                break;
            case 370:
                tmpValue = mainApp.pref.bookCSS.arrStyles[8].justlast.getValue();
                break;

            // style bold
            case 371:
                tmpValue = mainApp.pref.bookCSS.arrStyles[0].bold.getValue();
                break;
            case 372:
                tmpValue = mainApp.pref.bookCSS.arrStyles[1].bold.getValue();
                break;
            case 373:
                tmpValue = mainApp.pref.bookCSS.arrStyles[2].bold.getValue();
                break;
            case 374:
                tmpValue = mainApp.pref.bookCSS.arrStyles[3].bold.getValue();
                break;
            case 376:
                tmpValue = mainApp.pref.bookCSS.arrStyles[4].bold.getValue();
                break;
            case 377:
                tmpValue = mainApp.pref.bookCSS.arrStyles[5].bold.getValue();
                break;
            case 375:
                tmpValue = mainApp.pref.bookCSS.arrStyles[6].bold.getValue();
                break;
            case 378:
                tmpValue = mainApp.pref.bookCSS.arrStyles[7].bold.getValue();
                break;
            case 379:
                tmpValue = mainApp.pref.bookCSS.arrStyles[8].bold.getValue();
                break;
            case 380:
                tmpValue = mainApp.pref.bookCSS.arrStyles[9].bold.getValue();
                break;

            // style italic
            case 381:
                tmpValue = mainApp.pref.bookCSS.arrStyles[0].italic.getValue();
                break;
            case 382:
                tmpValue = mainApp.pref.bookCSS.arrStyles[1].italic.getValue();
                break;
            case 383:
                tmpValue = mainApp.pref.bookCSS.arrStyles[2].italic.getValue();
                break;
            case 384:
                tmpValue = mainApp.pref.bookCSS.arrStyles[3].italic.getValue();
                break;
            case 386:
                tmpValue = mainApp.pref.bookCSS.arrStyles[4].italic.getValue();
                break;
            case 387:
                tmpValue = mainApp.pref.bookCSS.arrStyles[5].italic.getValue();
                break;
            case 385:
                tmpValue = mainApp.pref.bookCSS.arrStyles[6].italic.getValue();
                break;
            case 388:
                tmpValue = mainApp.pref.bookCSS.arrStyles[7].italic.getValue();
                break;
            case 389:
                tmpValue = mainApp.pref.bookCSS.arrStyles[8].italic.getValue();
                break;
            case 390:
                tmpValue = mainApp.pref.bookCSS.arrStyles[9].italic.getValue();
                break;

            // style letter spacing
            case 391:
                tmpValue = mainApp.pref.bookCSS.arrStyles[0].razr.getValue();
                break;
            case 392:
                tmpValue = mainApp.pref.bookCSS.arrStyles[1].razr.getValue();
                break;
            case 393:
                tmpValue = mainApp.pref.bookCSS.arrStyles[2].razr.getValue();
                break;
            case 394:
                tmpValue = mainApp.pref.bookCSS.arrStyles[3].razr.getValue();
                break;
            case 396:
                tmpValue = mainApp.pref.bookCSS.arrStyles[4].razr.getValue();
                break;
            case 397:
                tmpValue = mainApp.pref.bookCSS.arrStyles[5].razr.getValue();
                break;
            case 395:
                tmpValue = mainApp.pref.bookCSS.arrStyles[6].razr.getValue();
                break;
            case 398:
                tmpValue = mainApp.pref.bookCSS.arrStyles[7].razr.getValue();
                break;
            case 399:
                tmpValue = mainApp.pref.bookCSS.arrStyles[8].razr.getValue();
                break;

            // style shadow
            case 400:
                tmpValue = mainApp.pref.bookCSS.arrStyles[0].shadow.getValue();
                break;
            case 401:
                tmpValue = mainApp.pref.bookCSS.arrStyles[1].shadow.getValue();
                break;
            case 402:
                tmpValue = mainApp.pref.bookCSS.arrStyles[2].shadow.getValue();
                break;
            case 403:
                tmpValue = mainApp.pref.bookCSS.arrStyles[3].shadow.getValue();
                break;
            case 405:
                tmpValue = mainApp.pref.bookCSS.arrStyles[4].shadow.getValue();
                break;
            case 406:
                tmpValue = mainApp.pref.bookCSS.arrStyles[5].shadow.getValue();
                break;
            case 404:
                tmpValue = mainApp.pref.bookCSS.arrStyles[6].shadow.getValue();
                break;
            case 407:
                tmpValue = mainApp.pref.bookCSS.arrStyles[7].shadow.getValue();
                break;
            case 408:
                tmpValue = mainApp.pref.bookCSS.arrStyles[8].shadow.getValue();
                break;
            case 409:
                tmpValue = mainApp.pref.bookCSS.arrStyles[9].shadow.getValue();
                break;

            // style hyphenation
            case 410:
                tmpValue = mainApp.pref.bookCSS.arrStyles[0].hyph.getValue();
                break;
            case 411:
                tmpValue = mainApp.pref.bookCSS.arrStyles[1].hyph.getValue();
                break;
            case 412:
                tmpValue = mainApp.pref.bookCSS.arrStyles[2].hyph.getValue();
                break;
            case 413:
                tmpValue = mainApp.pref.bookCSS.arrStyles[3].hyph.getValue();
                break;
            case 415:
                tmpValue = mainApp.pref.bookCSS.arrStyles[4].hyph.getValue();
                break;
            case 416:
                tmpValue = mainApp.pref.bookCSS.arrStyles[5].hyph.getValue();
                break;
            case 414:
                tmpValue = mainApp.pref.bookCSS.arrStyles[6].hyph.getValue();
                break;
            case 417:
                tmpValue = mainApp.pref.bookCSS.arrStyles[7].hyph.getValue();
                break;
            case 418:
                tmpValue = mainApp.pref.bookCSS.arrStyles[8].hyph.getValue();
                break;
            case 419:
                // The hyphenation group ends on style 11, not style 9. Label 419 follows 418
                // (style 8).
                tmpValue = mainApp.pref.bookCSS.arrStyles[11].hyph.getValue();
                break;

            // style top margin
            case 420:
                tmpValue = mainApp.pref.bookCSS.arrStyles[0].top.getValue();
                break;
            case 421:
                tmpValue = mainApp.pref.bookCSS.arrStyles[1].top.getValue();
                break;
            case 422:
                tmpValue = mainApp.pref.bookCSS.arrStyles[2].top.getValue();
                break;
            case 423:
                tmpValue = mainApp.pref.bookCSS.arrStyles[3].top.getValue();
                break;
            case 425:
                tmpValue = mainApp.pref.bookCSS.arrStyles[4].top.getValue();
                break;
            case 426:
                tmpValue = mainApp.pref.bookCSS.arrStyles[5].top.getValue();
                break;
            case 424:
                tmpValue = mainApp.pref.bookCSS.arrStyles[6].top.getValue();
                break;
            case 427:
                tmpValue = mainApp.pref.bookCSS.arrStyles[7].top.getValue();
                break;
            case 428:
                tmpValue = mainApp.pref.bookCSS.arrStyles[8].top.getValue();
                break;

            // style bottom margin
            case 429:
                tmpValue = mainApp.pref.bookCSS.arrStyles[0].bottom.getValue();
                break;
            case 430:
                tmpValue = mainApp.pref.bookCSS.arrStyles[1].bottom.getValue();
                break;
            case 431:
                tmpValue = mainApp.pref.bookCSS.arrStyles[2].bottom.getValue();
                break;
            case 432:
                tmpValue = mainApp.pref.bookCSS.arrStyles[3].bottom.getValue();
                break;
            case 434:
                tmpValue = mainApp.pref.bookCSS.arrStyles[4].bottom.getValue();
                break;
            case 435:
                tmpValue = mainApp.pref.bookCSS.arrStyles[5].bottom.getValue();
                break;
            case 433:
                tmpValue = mainApp.pref.bookCSS.arrStyles[6].bottom.getValue();
                break;
            case 436:
                tmpValue = mainApp.pref.bookCSS.arrStyles[7].bottom.getValue();
                break;
            case 437:
                tmpValue = mainApp.pref.bookCSS.arrStyles[8].bottom.getValue();
                break;

            // style left margin
            case 438:
                tmpValue = mainApp.pref.bookCSS.arrStyles[0].left.getValue();
                break;
            case 439:
                tmpValue = mainApp.pref.bookCSS.arrStyles[1].left.getValue();
                break;
            case 440:
                tmpValue = mainApp.pref.bookCSS.arrStyles[2].left.getValue();
                break;
            case 441:
                tmpValue = mainApp.pref.bookCSS.arrStyles[3].left.getValue();
                break;
            case 443:
                tmpValue = mainApp.pref.bookCSS.arrStyles[4].left.getValue();
                break;
            case 444:
                tmpValue = mainApp.pref.bookCSS.arrStyles[5].left.getValue();
                break;
            case 442:
                tmpValue = mainApp.pref.bookCSS.arrStyles[6].left.getValue();
                break;
            case 445:
                tmpValue = mainApp.pref.bookCSS.arrStyles[7].left.getValue();
                break;
            case 446:
                tmpValue = mainApp.pref.bookCSS.arrStyles[8].left.getValue();
                break;
            case 447:
                // The left and right margin groups both add style 11 after style 8.
                tmpValue = mainApp.pref.bookCSS.arrStyles[11].left.getValue();
                break;

            // style right margin
            case 448:
                tmpValue = mainApp.pref.bookCSS.arrStyles[0].right.getValue();
                break;
            case 449:
                tmpValue = mainApp.pref.bookCSS.arrStyles[1].right.getValue();
                break;
            case 450:
                tmpValue = mainApp.pref.bookCSS.arrStyles[2].right.getValue();
                break;
            case 451:
                tmpValue = mainApp.pref.bookCSS.arrStyles[3].right.getValue();
                break;
            case 453:
                tmpValue = mainApp.pref.bookCSS.arrStyles[4].right.getValue();
                break;
            case 454:
                tmpValue = mainApp.pref.bookCSS.arrStyles[5].right.getValue();
                break;
            case 452:
                tmpValue = mainApp.pref.bookCSS.arrStyles[6].right.getValue();
                break;
            case 455:
                tmpValue = mainApp.pref.bookCSS.arrStyles[7].right.getValue();
                break;
            case 456:
                tmpValue = mainApp.pref.bookCSS.arrStyles[8].right.getValue();
                break;
            case 457:
                tmpValue = mainApp.pref.bookCSS.arrStyles[11].right.getValue();
                break;

            // style indent
            case 458:
                tmpValue = mainApp.pref.bookCSS.arrStyles[0].indent.getValue();
                break;
            case 459:
                tmpValue = mainApp.pref.bookCSS.arrStyles[1].indent.getValue();
                break;
            case 460:
                tmpValue = mainApp.pref.bookCSS.arrStyles[2].indent.getValue();
                break;
            case 461:
                tmpValue = mainApp.pref.bookCSS.arrStyles[3].indent.getValue();
                break;
            case 463:
                tmpValue = mainApp.pref.bookCSS.arrStyles[4].indent.getValue();
                break;
            case 464:
                tmpValue = mainApp.pref.bookCSS.arrStyles[5].indent.getValue();
                break;
            case 462:
                tmpValue = mainApp.pref.bookCSS.arrStyles[6].indent.getValue();
                break;
            case 465:
                tmpValue = mainApp.pref.bookCSS.arrStyles[7].indent.getValue();
                break;
            case 466:
                tmpValue = mainApp.pref.bookCSS.arrStyles[8].indent.getValue();
                break;
            case 467:
                // Indent is the only group that reads style 10. arrStyles therefore needs at least
                // 12 entries for 468 to read style 11.
                tmpValue = mainApp.pref.bookCSS.arrStyles[10].indent.getValue();
                break;
            case 468:
                tmpValue = mainApp.pref.bookCSS.arrStyles[11].indent.getValue();
                break;

            // style color
            case 473:
                // The color labels start at 473 because 469..472 belong to the side backlight
                // cases further down. The same shifted order applies here: 477 reads style 6, and
                // 478 and 479 read styles 4 and 5.
                tmpValue = mainApp.pref.bookCSS.arrStyles[0].color.getValue();
                break;
            case 474:
                tmpValue = mainApp.pref.bookCSS.arrStyles[1].color.getValue();
                break;
            case 475:
                tmpValue = mainApp.pref.bookCSS.arrStyles[2].color.getValue();
                break;
            case 476:
                tmpValue = mainApp.pref.bookCSS.arrStyles[3].color.getValue();
                break;
            case 478:
                tmpValue = mainApp.pref.bookCSS.arrStyles[4].color.getValue();
                break;
            case 479:
                tmpValue = mainApp.pref.bookCSS.arrStyles[5].color.getValue();
                break;
            case 477:
                tmpValue = mainApp.pref.bookCSS.arrStyles[6].color.getValue();
                break;
            case 480:
                tmpValue = mainApp.pref.bookCSS.arrStyles[7].color.getValue();
                break;
            case 481:
                tmpValue = mainApp.pref.bookCSS.arrStyles[8].color.getValue();
                break;
            case 482:
                tmpValue = mainApp.pref.bookCSS.arrStyles[9].color.getValue();
                break;
            case 483:
                tmpValue = mainApp.pref.bookCSS.arrStyles[11].color.getValue();
                break;

            case 484:
                // Takes bits 8..15 of the sixth selection color, so the result is 0..255. For
                // example, 0x12AB34 & 0xff00 = 0xAB00, and shifting right by 8 gives 0xAB = 171.
                tmpValue = (mainApp.pref.profile.selectionColor[5] & 0xff00) >> 8;
                break;
            case 256:
                tmpValue = mainApp.pref.options.rotate_current1;
                break;
            case 240:
                tmpValue = mainApp.pref.options.useDoubleTap;
                break;
            case 245:
                tmpValue = mainApp.pref.options.ttsPause;
                break;
            case 242:
                tmpValue = mainApp.pref.options.longTapMode;
                break;
            case 274:
                // underlineStyle packs three 4-bit fields, at bits 0..3, 8..11 and 16..19. This
                // case, 275 and 276 each read one field, so each result is 0..15. For example,
                // 0x030201 yields 1 here, 2 for 275 and 3 for 276.
                tmpValue = mainApp.pref.profile.underlineStyle & 0xF;
                break;
            case 227:
                tmpValue = mainApp.pref.options.autoTwoColumns;
                break;
            case 231:
                tmpValue = mainApp.pref.options.useStatus;
                break;
            case 238:
                // The header and status info lists store an enum, so their item values must equal
                // that enum's ordinals.
                tmpValue = mainApp.pref.options.infoHeader.ordinal();
                break;
            case 237:
                tmpValue = mainApp.pref.options.infoStatus.ordinal();
                break;
            case 232:
                tmpValue = mainApp.pref.options.useProgress;
                break;
            case 255:
                tmpValue = mainApp.pref.screen.backlightHardwareMin;
                break;
            case 254:
                tmpValue = mainApp.pref.screen.keepBacklight;
                break;
            case 233:
                // Takes bits 16..17 of progressLineParam, giving 0..3. For example, 0x050000 &
                // 0x030000 = 0x010000, and shifting right by 16 gives 1.
                tmpValue = (mainApp.pref.options.progressLineParam & 0x030000) >> 16;
                break;
            case 239:
                tmpValue = mainApp.pref.getUseStatusBackColor();
                break;
            case 230:
                tmpValue = mainApp.pref.options.useHeader;
                break;
            case 235:
                // Takes bits 4..6 of the background mode, giving 0..7. For example, 0x0B5 & 0x070
                // = 0x030, and shifting right by 4 gives 3.
                tmpValue = (mainApp.pref.getBackgroundMode() & 0x070) >> 4;
                break;
            case 236:
                tmpValue = mainApp.pref.profile.prf.first_letter_mode;
                break;
            // Two list types share each side backlight value. 469 and 471 both show the left
            // value, and 470 and 472 both show the right value.
            case 469:
            case 471:
                tmpValue = mainApp.pref.options.sideBacklightLeft1;
                break;
            case 470:
            case 472:
                tmpValue = mainApp.pref.options.sideBacklightRight1;
                break;
            case 228:
                tmpValue = mainApp.pref.options.getNotesOnPageOptions();
                break;
            case 229:
                tmpValue = mainApp.pref.options.pageSize;
                break;
            case 234:
                tmpValue = mainApp.pref.options.imageScale;
                break;

            case 241:
                tmpValue = mainApp.pref.taps.verticalSwipe;
                break;

            case 220:
                // getActiveProfileFont1() is called separately in each of these six cases.
                // font_spacewidths must hold at least six entries for 225.
                tmpValue = mainApp.pref.getActiveProfileFont1().font_spacewidths[0];
                break;
            case 221:
                tmpValue = mainApp.pref.getActiveProfileFont1().font_spacewidths[1];
                break;
            case 222:
                tmpValue = mainApp.pref.getActiveProfileFont1().font_spacewidths[2];
                break;
            case 223:
                tmpValue = mainApp.pref.getActiveProfileFont1().font_spacewidths[3];
                break;
            case 224:
                tmpValue = mainApp.pref.getActiveProfileFont1().font_spacewidths[4];
                break;
            case 225:
                tmpValue = mainApp.pref.getActiveProfileFont1().font_spacewidths[5];
                break;
            case 486:
                tmpValue = mainApp.pref.taps.header;
                break;
            case 485:
                tmpValue = mainApp.pref.taps.status;
                break;

            case 262:
                tmpValue = mainApp.pref.options.gammaMode1;
                break;
            case 263:
                tmpValue = mainApp.pref.options.dictionaryWord;
                break;
            case 264:
                tmpValue = mainApp.pref.options.dictionaryPhrase;
                break;
            case 261:
                tmpValue = mainApp.pref.options.gammaValue;
                break;

            case 316:
                // This is the only case that reads from the open book rather than from the
                // preferences. It dereferences mainApp.book.bookInfo, so it throws if either is
                // null when the list is shown.
                tmpValue = mainApp.book.bookInfo.cpRead;
                break;
            case 315:
                tmpValue = mainApp.pref.bookCSS.prepareDialog;
                break;
            case 270:
                tmpValue = mainApp.pref.intopt.bookmarkDefaultMarker;
                break;
            case 271:
                tmpValue = mainApp.pref.intopt.bookmarkQuickDefaultMarker;
                break;
            case 272:
                tmpValue = mainApp.pref.intopt.citeDefaultMarker;
                break;
            case 273:
                tmpValue = mainApp.pref.intopt.citeQuickDefaultMarker;
                break;
            case 278:
                tmpValue = mainApp.pref.intopt.syncAutoMode;
                break;
            case 279:
                tmpValue = mainApp.pref.intopt.syncManualMode;
                break;
            case 280:
                tmpValue = mainApp.pref.intopt.syncUploadBook;
                break;
            case 281:
                tmpValue = mainApp.pref.intopt.syncBackup;
                break;
            case 282:
                tmpValue = mainApp.pref.intopt.syncBookmark;
                break;
            case 277:
                tmpValue = mainApp.pref.options.openDialogsTap;
                break;
            case 275:
                tmpValue = (mainApp.pref.profile.underlineStyle >> 8) & 0xF;
                break;
            case 276:
                tmpValue = (mainApp.pref.profile.underlineStyle >> 16) & 0xF;
                break;
            case 250:
                tmpValue = mainApp.pref.options.opdsDownload2Favor;
                break;
            case 257:
                // Hyphenation language, theme (268) and the other ordinal() reads rely on the list
                // values matching the enum declaration order.
                tmpValue = mainApp.pref.options.hyph_lang.ordinal();
                break;
            case 226:
                tmpValue = mainApp.pref.intopt.isEink;
                break;
            case 260:
                tmpValue = mainApp.pref.screen.refreshRate;
                break;
            case 266:
                // Only the low three bits of the animation type are shown, so the value is 0..7.
                // Higher bits are ignored when matching.
                tmpValue = mainApp.pref.animation.type & 0x007;
                break;
            case 265:
                tmpValue = mainApp.pref.animation.always;
                break;
            case 267:
                tmpValue = mainApp.pref.options.autoscrollMode;
                break;

            case 268:
                tmpValue = mainApp.pref.intopt.useTheme2.ordinal();
                break;
            case 259:
                tmpValue = mainApp.pref.intopt.fontScale;
                break;
            case 258:
                tmpValue = mainApp.pref.intopt.appLang;
                break;
            case 243:
                tmpValue = mainApp.pref.options.ttsTimeOut;
                break;
            case 246:
                tmpValue = mainApp.pref.options.ttsSelectedAsStart1;
                break;
            case 247:
                tmpValue = mainApp.pref.options.ttsReadNotes;
                break;
            case 244:
                tmpValue = mainApp.pref.options.ttsAlarm;
                break;
            case 248:
                tmpValue = mainApp.pref.options.libraryPath;
                break;
            case 249:
                tmpValue = mainApp.pref.options.libraryUseFirstLetter;
                break;
            case 251:
                tmpValue = mainApp.pref.options.libraryBookListPageLimit;
                break;
            case 269:
                tmpValue = mainApp.pref.intopt.buttonColorForSystemTheme;
                break;
            case 327:
                tmpValue = mainApp.pref.options.ttsSwipeX;
                break;
            case 329:
                tmpValue = mainApp.pref.options.ttsSwipeY;
                break;
            case 328:
                tmpValue = mainApp.pref.options.ttsDoubleSwipeX;
                break;
            case 330:
                tmpValue = mainApp.pref.options.ttsDoubleSwipeY;
                break;
            case 331:
                tmpValue = mainApp.pref.options.ttsZoom;
                break;
            case 283:
                // 283..291 read shortTaps[0..8], and 292..300 read longTaps[0..8]. Both arrays
                // need at least nine entries.
                tmpValue = mainApp.pref.taps.shortTaps[0];
                break;
            case 284:
                tmpValue = mainApp.pref.taps.shortTaps[1];
                break;
            case 285:
                tmpValue = mainApp.pref.taps.shortTaps[2];
                break;
            case 286:
                tmpValue = mainApp.pref.taps.shortTaps[3];
                break;
            case 287:
                tmpValue = mainApp.pref.taps.shortTaps[4];
                break;
            case 288:
                tmpValue = mainApp.pref.taps.shortTaps[5];
                break;
            case 289:
                tmpValue = mainApp.pref.taps.shortTaps[6];
                break;
            case 290:
                tmpValue = mainApp.pref.taps.shortTaps[7];
                break;
            case 291:
                tmpValue = mainApp.pref.taps.shortTaps[8];
                break;
            case 292:
                tmpValue = mainApp.pref.taps.longTaps[0];
                break;
            case 293:
                tmpValue = mainApp.pref.taps.longTaps[1];
                break;
            case 294:
                tmpValue = mainApp.pref.taps.longTaps[2];
                break;
            case 295:
                tmpValue = mainApp.pref.taps.longTaps[3];
                break;
            case 296:
                tmpValue = mainApp.pref.taps.longTaps[4];
                break;
            case 297:
                tmpValue = mainApp.pref.taps.longTaps[5];
                break;
            case 298:
                tmpValue = mainApp.pref.taps.longTaps[6];
                break;
            case 299:
                tmpValue = mainApp.pref.taps.longTaps[7];
                break;
            case 300:
                tmpValue = mainApp.pref.taps.longTaps[8];
                break;
            case 305:
                // 305..308 read doubleSwipe[0..3], and the single swipe labels 301..304 follow
                // below. A switch does not depend on the order of its cases.
                tmpValue = mainApp.pref.taps.doubleSwipe[0];
                break;
            case 306:
                tmpValue = mainApp.pref.taps.doubleSwipe[1];
                break;
            case 307:
                tmpValue = mainApp.pref.taps.doubleSwipe[2];
                break;
            case 308:
                tmpValue = mainApp.pref.taps.doubleSwipe[3];
                break;
            case 301:
                tmpValue = mainApp.pref.taps.singleSwipe[0];
                break;
            case 302:
                tmpValue = mainApp.pref.taps.singleSwipe[1];
                break;
            case 303:
                tmpValue = mainApp.pref.taps.singleSwipe[2];
                break;
            case 304:
                tmpValue = mainApp.pref.taps.singleSwipe[3];
                break;
            case 309:
                tmpValue = mainApp.pref.taps.shortDoubleTap;
                break;
            case 310:
                tmpValue = mainApp.pref.taps.longDoubleTap;
                break;
            case 311:
                tmpValue = mainApp.pref.taps.thirdTap;
                break;
            case 312:
                // Only keys[24] and keys[25] are read, so the keys array needs at least 26
                // entries.
                tmpValue = mainApp.pref.taps.keys[24];
                break;
            case 313:
                tmpValue = mainApp.pref.taps.keys[25];
                break;
            case 314:
                tmpValue = mainApp.pref.options.backAction1;
                break;
            case 317:
                // 317..326 read quickPanel1[0..9], so that array needs at least ten entries.
                tmpValue = mainApp.pref.taps.quickPanel1[0];
                break;
            case 318:
                tmpValue = mainApp.pref.taps.quickPanel1[1];
                break;
            case 319:
                tmpValue = mainApp.pref.taps.quickPanel1[2];
                break;
            case 320:
                tmpValue = mainApp.pref.taps.quickPanel1[3];
                break;
            case 321:
                tmpValue = mainApp.pref.taps.quickPanel1[4];
                break;
            case 322:
                tmpValue = mainApp.pref.taps.quickPanel1[5];
                break;
            case 323:
                tmpValue = mainApp.pref.taps.quickPanel1[6];
                break;
            case 324:
                tmpValue = mainApp.pref.taps.quickPanel1[7];
                break;
            case 325:
                tmpValue = mainApp.pref.taps.quickPanel1[8];
                break;
            case 326:
                tmpValue = mainApp.pref.taps.quickPanel1[9];
                break;
            default:
                // unknown list type: select the first item
                list.setSelection(0);
                return;
        }
        // A negative position means no item carries the stored value. That happens, for example,
        // when a stored setting is outside the range the list offers.
        int i = adapter.getPositionByInt(tmpValue);
        // Clamping to 0 makes an unmatched value fall back to the first item, the same as an
        // unknown list type.
        list.setSelection(i < 0 ? 0 : i);
    }

}
