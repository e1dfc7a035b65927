package unnamed;

import com.calverex.netaudit.event.EventReporter;
import com.syteno.netsec.IDataReporter;

/**
 * The net security checker's reporter, set by the net audit's start step: a domain the checker
 * saw goes out once as an audit event, and a block or grey hit goes out with its type.
 */
public class DomainReporter implements IDataReporter {

    @Override
    public void reportDomain(String domain) {
        EventReporter.reportDomain(domain, null, null, -1);
    }

    @Override
    public void reportDomainHit(String domain, int type) {
        EventReporter.reportWithExtra(domain, null, type, 0);
    }
}
