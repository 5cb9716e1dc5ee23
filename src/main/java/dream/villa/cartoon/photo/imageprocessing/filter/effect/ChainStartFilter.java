package dream.villa.cartoon.photo.imageprocessing.filter.effect;

import dream.villa.cartoon.photo.imageprocessing.filter.BasicFilter;

/**
 * The start of a filter chain: it has no shader of its own and passes the picture through
 * unchanged to the filters hung off it.
 */
public class ChainStartFilter extends BasicFilter {
}
