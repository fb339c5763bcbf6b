package com.ixvedex.ml.tcm.outfile.ML_01;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

public class DbomTransitionToEbomHandler extends AbstractHandler {
    public Object execute(ExecutionEvent event) throws ExecutionException {
        return null;
    }
}
