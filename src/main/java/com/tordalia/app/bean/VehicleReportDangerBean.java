package com.tordalia.app.bean;

import com.tordalia.app.net.OFBaseBean;

/**
 * Reply to vehicleReportDanger: only the result and its note.
 */
public class VehicleReportDangerBean extends OFBaseBean {
}
