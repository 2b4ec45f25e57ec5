/* Stand-in for the host platform's type of this name: the platform is served by no registry. */
package com.g1.dcg.stage;

public interface Stage {
	void execute(StageContext context) throws StageException;
}
