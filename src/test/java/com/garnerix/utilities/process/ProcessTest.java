package com.garnerix.utilities.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ProcessTest {

	private final List<String> trace = new ArrayList<String>();

	private Step step(final String name, final int endState) {
		return new Step() {
			protected void doStep() {
				trace.add(name);
				if (endState != 0) {
					setState(endState);
				}
			}
		};
	}

	private Process run(Process process) {
		process.setListener(new StepListener() {
			public void stepEnded(Step step) {
				trace.add("ended:" + step.getState().getCode());
			}
		});
		process.doStepAndNotifyListener();
		return process;
	}

	@Test
	public void emptyProcessSucceeds() {
		run(new Process());
		assertEquals("[ended:2]", trace.toString());
	}

	@Test
	public void untouchedStepsSucceedInOrder() {
		Process process = new Process();
		process.addStep(step("a", 0));
		process.addStep(step("b", 0));
		run(process);
		assertEquals("[a, b, ended:2]", trace.toString());
	}

	@Test
	public void failedStepStopsTheProcess() {
		Process process = new Process();
		process.addStep(step("a", 0));
		process.addStep(step("b", 1));
		process.addStep(step("c", 0));
		run(process);
		assertEquals("[a, b, ended:1]", trace.toString());
	}

	@Test
	public void cancelledStepStopsTheProcessWithItsState() {
		Process process = new Process();
		process.addStep(step("a", 3));
		process.addStep(step("b", 0));
		assertSame(process, run(process));
		assertEquals("[a, ended:3]", trace.toString());
	}

	@Test
	public void subStepListenerIsToldWhenTheSubStepEnds() {
		Process process = new Process();
		Step a = step("a", 0);
		a.setListener(new StepListener() {
			public void stepEnded(Step step) {
				trace.add("a ended");
			}
		});
		process.addStep(a);
		run(process);
		assertEquals("[a, a ended, ended:2]", trace.toString());
	}
}
