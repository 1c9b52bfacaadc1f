/*
 * Turns the report types retrieved from the SDK into a JSON body for a ResponseHandler, or passes
 * on the NPFError as an ApiError failure.
 */
package unnamed;

import com.jaldavan.npf.sdk.NPFError;
import com.jaldavan.npf.sdk.audit.ReportType;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ReportTypesCallback implements ReportType.RetrievingCallback {
    private ResponseHandler listener = null;

    public ReportTypesCallback(ResponseHandler listener) {
        this.listener = listener;
    }

    @Override
    public final void onComplete(List<ReportType> reportTypes, NPFError npfError) {
        if (npfError != null) {
            this.listener.fail(new ApiError(npfError));
        } else {
            try {
                JSONObject result = new JSONObject();
                JSONArray types = new JSONArray();
                // Each type becomes {"language", "report_type_id", "report_type_name"} in list
                // order; an empty list yields {"report_types":[]}.
                for (ReportType reportType : reportTypes) {
                    JSONObject obj = new JSONObject();
                    obj.put("language", reportType.getLanguage());
                    // The id arrives as a string and must parse as an int: "12" becomes 12, while
                    // "abc" throws NumberFormatException and the whole result is dropped in favour
                    // of a failure.
                    obj.put("report_type_id", Integer.parseInt(reportType.getReportTypeId()));
                    obj.put("report_type_name", reportType.getReportTypeName());
                    types.put(obj);
                }
                result.put("report_types", types);
                this.listener.onSuccess(result.toString().getBytes());
            } catch (JSONException e) {
                this.listener.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "Can't build json: " + e));
            } catch (NumberFormatException e) {
                this.listener.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR, "Report type is not number: " + e));
            }
        }
    }
}
