package dream.villa.cartoon.photo.imageprocessing.filter;

import dream.villa.cartoon.photo.imageprocessing.core.EffectProcessor;
import dream.villa.cartoon.photo.imageprocessing.output.TextureOutput;
import dream.villa.cartoon.photo.imageprocessing.target.TextureTarget;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a graph of filters as one. What the group receives goes to its initial filters; what its
 * terminal filters draw (they have the group among their targets) goes on to the group's targets
 * as coming from the group. The group itself draws nothing.
 */
public class FilterGroup extends EffectProcessor {
	private final List<EffectProcessor> initialFilters = new ArrayList<EffectProcessor>();
	private final List<EffectProcessor> terminalFilters = new ArrayList<EffectProcessor>();
	private final List<EffectProcessor> filters = new ArrayList<EffectProcessor>();

	public void registerInitialFilter(EffectProcessor filter) {
		initialFilters.add(filter);
		filters.add(filter);
	}

	public void registerFilter(EffectProcessor filter) {
		filters.add(filter);
	}

	public void registerTerminalFilter(EffectProcessor filter) {
		terminalFilters.add(filter);
		filters.add(filter);
	}

	@Override
	public void renderFrame(int texture, TextureOutput source, boolean newData) {
		if (terminalFilters.contains(source)) {
			setSize(source.getWidth(), source.getHeight());
			for (TextureTarget target : new ArrayList<TextureTarget>(targets)) {
				target.renderFrame(texture, this, newData);
			}
		} else {
			for (EffectProcessor filter : initialFilters) {
				filter.renderFrame(texture, source, newData);
			}
		}
	}

	@Override
	public void releaseResources() {
		super.releaseResources();
		for (EffectProcessor filter : filters) {
			filter.releaseResources();
		}
	}
}
