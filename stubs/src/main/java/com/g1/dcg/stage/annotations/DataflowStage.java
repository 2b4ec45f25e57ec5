/* Stand-in for the host platform's type of this name: the platform is served by no registry. */
package com.g1.dcg.stage.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface DataflowStage {
	String name();

	String serviceExposureSettings();

	String licenseModule();

	boolean isPalette();

	boolean isService();

	boolean isPassthrough();

	boolean allowDynamicInputPorts();

	boolean allowDynamicOutputPorts();

	boolean remotable();

	String stageInterface();

	String[] tables() default {};
}
