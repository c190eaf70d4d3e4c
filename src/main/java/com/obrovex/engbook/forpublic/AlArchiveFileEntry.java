package com.obrovex.engbook.forpublic;

import java.io.Serializable;

/**
 * Engine type (the book engine is not part of this source): one entry of an archive's file list.
 * The program only keeps lists of them in the open-file state.
 */
public class AlArchiveFileEntry implements Serializable {
}
