/*
 * Runs NetworkBoundResource with executors that run each task at once, a MutableLiveData as the
 * database and a list recording every save. It then checks the last Resource emitted, with and
 * without a fetch.
 */
package app.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import com.belmerix.launcher3.vo.Status;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkBoundResourceTest {

    private final Executor direct = Runnable::run;
    private final ExecutorProvider executors = new ExecutorProvider(direct, direct, direct);
    private final MutableLiveData<String> db = new MutableLiveData<>("cached");
    private final List<String> saved = new ArrayList<>();

    /**
     * Builds a resource whose shouldFetch answers fetch, observes it forever and returns the
     * newest value collected. Passing a null call fails the test if the resource asks for one.
     */
    private Resource<String> last(boolean fetch, LiveData<ApiResponse<String>> call) {
        LiveData<Resource<String>> live = new NetworkBoundResource<String, String>(executors) {
            @Override
            protected void saveCallResult(String item) {
                saved.add(item);
                // Setting db makes the loadFromDb LiveData emit the saved value, which the final
                // Resource then carries.
                db.setValue(item);
            }

            @Override
            protected boolean shouldFetch(String data) {
                return fetch;
            }

            @Override
            protected LiveData<String> loadFromDb() {
                return db;
            }

            @Override
            protected LiveData<ApiResponse<String>> createCall() {
                if (call == null) fail("no call expected");
                return call;
            }
        }.asLiveData();
        List<Resource<String>> values = new ArrayList<>();
        live.observeForever(values::add);
        // Values are read right after observeForever, so the direct executors must deliver them by
        // then. With no value at all, this get throws.
        return values.get(values.size() - 1);
    }

    @Test
    public void fetchSavesTheCallResultThenLoadsItFromDb() {
        // The call LiveData already holds a success, so it answers as soon as it is observed.
        Resource<String> result = last(true, new MutableLiveData<>(new ApiSuccessResponse<>("fresh")));
        assertEquals(List.of("fresh"), saved);
        assertEquals(Status.SUCCESS, result.getStatus());
        assertEquals("fresh", result.getData());
    }

    @Test
    public void noFetchGivesTheDbValueOnly() {
        Resource<String> result = last(false, null);
        assertEquals(List.of(), saved);
        assertEquals(Status.SUCCESS, result.getStatus());
        assertEquals("cached", result.getData());
    }
}
