package dream.villa.cartoon.photo.imageprocessing.core.basic;

import dream.villa.cartoon.photo.imageprocessing.filter.BasicFilter;

/**
 * Passes the picture through unchanged.
 */
public class IdentityProcessor extends BasicFilter {
}
