package com.eltavel.fitup.utils.picture;

// SKELETON
public class ImageFileCompressEngine {
}
