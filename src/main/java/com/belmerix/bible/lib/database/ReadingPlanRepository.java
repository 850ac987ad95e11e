/*
 * Keeps reading plans in the local database and refreshes them from a remote API. Simple edits are
 * queued on the shared BibleDatabase executor. getReadingPlan and getReadingPlans build
 * NetworkBoundResource subclasses: each one loads the cached rows, decides through shouldFetch
 * whether to call the API, and writes the results back on the serial executor from the
 * ExecutorProvider. A RateLimiter with a 20 second window feeds both shouldFetch checks.
 * useAltSource picks which pair of API endpoints this repository calls for its whole life.
 */
package com.belmerix.bible.lib.database;

import android.app.Application;
import android.database.sqlite.SQLiteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.belmerix.bible.lib.model.readingplans.ReadingPlan;
import com.belmerix.bible.lib.model.readingplans.ReadingPlanPartial;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.games.AbsentLiveData;
import app.games.ApiResponse;
import app.games.ExecutorProvider;
import app.games.NetworkBoundResource;
import app.games.PlanDao;
import app.games.RateLimiter;
import app.games.ReadingPlanApi;
import app.games.Resource;

public class ReadingPlanRepository {

	private final PlanDao readingPlanDao;
	private final ExecutorProvider executors;
	private final ReadingPlanApi api;
	/**
	 * Shared by both loaders. The keys reading_plans and reading_plan_list keep the two loaders
	 * apart, but every single-plan request uses the same key whatever its id.
	 */
	private final RateLimiter<String> fetchThrottle = new RateLimiter<>(20, TimeUnit.SECONDS);
	private final boolean useAltSource;
	public ReadingPlanRepository(Application application, ReadingPlanApi api, ExecutorProvider executors) {
		this(application, api, executors, false);
	}

	public ReadingPlanRepository(Application application, ReadingPlanApi api, ExecutorProvider executors, boolean useAltSource) {
		BibleDatabase db = BibleDatabase.getInstance(application);
		readingPlanDao = db.getReadingPlanDao();
		this.api = api;
		this.executors = executors;
		this.useAltSource = useAltSource;
	}

	private void insertReadingPlan(ReadingPlan plan) {
		readingPlanDao.insertPlan(plan);
	}

	private void updateReadingPlan(ReadingPlan plan) {
		readingPlanDao.updatePlan(plan);
	}

	private void updatePlanPartial(ReadingPlanPartial partial) {
		readingPlanDao.updatePartial(partial);
	}

	private void deleteReadingPlan(int id) {
		readingPlanDao.deletePlan(id);
	}

	/**
	 * Sets last_modified to -1 before inserting, so the next list refresh treats any server copy
	 * with a non-negative timestamp as newer. A negative insert result is treated as an existing
	 * row, and then only the favorite flag is updated, leaving the rest of the stored plan as it
	 * was.
	 */
	private void setFavorite(ReadingPlan readingPlan) {
		readingPlan.setLast_modified(-1L);
		long inserted = readingPlanDao.insertPlan(readingPlan);
		if (inserted < 0) {
			readingPlanDao.updateFavorite(readingPlan.getId(), readingPlan.isFavorite());
		}
	}

	/**
	 * Follows the same insert-or-update pattern as setFavorite, but updates only the notification
	 * flag and time on an existing row.
	 */
	private void setNotification(ReadingPlan readingPlan) {
		readingPlan.setLast_modified(-1L);
		long inserted = readingPlanDao.insertPlan(readingPlan);
		if (inserted < 0) {
			readingPlanDao.updateNotification(readingPlan.getId(), readingPlan.isNotification(), readingPlan.getNotification_time());
		}
	}

	private void setPlanProgress(int id, long progress) {
		readingPlanDao.updateProgress(id, progress);
	}

	/**
	 * Each public save or remove returns at once and runs its DAO call later on the shared
	 * two-thread pool, so two calls for the same plan may finish in either order.
	 */
	public void savePlanPartial(ReadingPlanPartial readingPlan) {
		BibleDatabase.executor.execute(() -> updatePlanPartial(readingPlan));
	}

	public void saveNotificationSettings(ReadingPlan readingPlan) {
		BibleDatabase.executor.execute(() -> setNotification(readingPlan));
	}

	public void removeReadingPlan(int id) {
		BibleDatabase.executor.execute(() -> deleteReadingPlan(id));
	}

	public void savePlanProgress(int id, long progress) {
		BibleDatabase.executor.execute(() -> setPlanProgress(id, progress));
	}

	public LiveData<List<ReadingPlan>> getAllReadingPlans() {
		return readingPlanDao.getAllReadingPlans();
	}

	public LiveData<Integer> getReadingPlanCount() {
		return readingPlanDao.getReadingPlanCount();
	}

	public void addReadingPlan(ReadingPlan readingPlan) {
		BibleDatabase.executor.execute(() -> insertReadingPlan(readingPlan));
	}

	public void saveReadingPlan(ReadingPlan readingPlan) {
		BibleDatabase.executor.execute(() -> updateReadingPlan(readingPlan));
	}

	public void toggleFavorite(ReadingPlan readingPlan) {
		BibleDatabase.executor.execute(() -> setFavorite(readingPlan));
	}

	/**
	 * lastModified is the caller's known timestamp for this plan. The plan is fetched if the
	 * cached copy is older than that timestamp or is missing, or if its navigation data is
	 * missing.
	 */
	public LiveData<Resource<ReadingPlan>> getReadingPlan(int id, long lastModified) {
		return new ReadingPlanResource(executors) {

			// An insert result of -1 is treated as an existing row; then only days and the two
			// navigation fields are refreshed, and the other stored columns stay as they were.
			private void cacheReadingPlan(ReadingPlan readingPlan, int id) {
				long cached = readingPlanDao.insertPlan(readingPlan);
				if (cached == -1) {
					readingPlanDao.updateNavigation(id, readingPlan.getNavDays(), readingPlan.getNavPath(),
							readingPlan.getDays());
				}
			}

			@Override
			@NonNull
			protected LiveData<ApiResponse<ReadingPlan>> createCall() {
				if (useAltSource) {
					// Locale.getDefault().toString() gives strings such as en_US, and that string
					// is passed to the API along with the id.
					return api.fetchPlanAlt(id, Locale.getDefault().toString());
				}
				return api.fetchPlan(id, Locale.getDefault().toString());
			}

			@Override
			@NonNull
			protected LiveData<ReadingPlan> loadFromDb() {
				try {
					// A SQLite error while setting up the query is reported to Crashlytics and
					// replaced by AbsentLiveData, so the resource still gets a LiveData to
					// observe.
					return readingPlanDao.getPlanById(id);
				} catch (SQLiteException sqLiteException) {
					FirebaseCrashlytics.getInstance().recordException(sqLiteException);
					return AbsentLiveData.create();
				}
			}

			@Override
			protected void saveCallResult(@NonNull ReadingPlan readingPlan) {
				// A response whose id differs from the requested one is not cached.
				if (id == readingPlan.getId()) {
					executors.getSerialExecutor().execute(() -> cacheReadingPlan(readingPlan, id));
				}
			}

			@Override
			protected boolean shouldFetch(@Nullable ReadingPlan readingPlan) {
				// The conditions are checked left to right and stop at the first true one, so the
				// throttle is consulted only when the cached plan exists, is complete and is not
				// older than lastModified.
				return readingPlan == null ||
						readingPlan.getNavDays() == null ||
						readingPlan.getNavPath() == null ||
						lastModified > readingPlan.getLast_modified() ||
						fetchThrottle.shouldFetch("reading_plans");
			}
		}.asLiveData();
	}

	public LiveData<Resource<List<ReadingPlan>>> getReadingPlans() {
		return new ReadingPlanListResource(executors) {

			// Handles only plans whose server last_modified is greater than the stored one; for
			// example, stored 100 and server 150 leads to an insert attempt, while server 100 is
			// skipped. When the insert reports an existing row, the listing fields go to
			// insertPlanWithCategories if categories are present and non-empty, and to
			// insertPlanBasic otherwise. Errors there are ignored plan by plan, so one failing row
			// does not stop the rest.
			private void cacheReadingPlans(List<ReadingPlan> readingPlans) {
				for (ReadingPlan readingPlan : readingPlans) {
					long lastModified = readingPlanDao.getLastModified(readingPlan.getId());
					if (readingPlan.getLast_modified() > lastModified) {
						long cached = readingPlanDao.insertPlan(readingPlan);
						if (cached == -1) {
							if (readingPlan.getCategories() != null && readingPlan.getCategories().length > 0) {
								try {
									readingPlanDao.insertPlanWithCategories(readingPlan.getId(), readingPlan.getTitle(),
											readingPlan.getDescription(), readingPlan.getDate_added(),
											readingPlan.getImage_url(), readingPlan.getCategories());
								} catch (Exception ignored) {
								}
							} else {
								try {
									readingPlanDao.insertPlanBasic(readingPlan.getId(), readingPlan.getTitle(),
											readingPlan.getDescription(), readingPlan.getDate_added(),
											readingPlan.getImage_url());
								} catch (Exception ignored) {
								}
							}
						}
					}
				}
			}

			@Override
			@NonNull
			protected LiveData<ApiResponse<List<ReadingPlan>>> createCall() {
				if (useAltSource) {
					return api.fetchPlansAlt(Locale.getDefault().toString());
				}
				return api.fetchPlans(Locale.getDefault().toString());
			}

			@Override
			@NonNull
			protected LiveData<List<ReadingPlan>> loadFromDb() {
				try {
					return readingPlanDao.getReadingPlans();
				} catch (SQLiteException sqLiteException) {
					FirebaseCrashlytics.getInstance().recordException(sqLiteException);
					return AbsentLiveData.create();
				}
			}

			@Override
			protected void saveCallResult(@NonNull List<ReadingPlan> readingPlans) {
				// Caching runs on the provider's serial executor rather than on the shared
				// BibleDatabase pool.
				executors.getSerialExecutor().execute(() -> cacheReadingPlans(readingPlans));
			}

			@Override
			protected boolean shouldFetch(@Nullable List<ReadingPlan> readingPlans) {
				// Whether the list is refreshed depends only on the throttle, whatever the cache
				// holds, even when it is null or empty.
				return fetchThrottle.shouldFetch("reading_plan_list");
			}
		}.asLiveData();
	}

	/**
	 * Fixes both NetworkBoundResource type parameters to ReadingPlan, so the anonymous loader in
	 * getReadingPlan only has to fill in the hooks.
	 */
	abstract static class ReadingPlanResource extends NetworkBoundResource<ReadingPlan, ReadingPlan> {
		ReadingPlanResource(ExecutorProvider executors) {
			super(executors);
		}
	}

	/**
	 * Does the same for lists of plans, for the anonymous loader in getReadingPlans.
	 */
	abstract static class ReadingPlanListResource extends NetworkBoundResource<List<ReadingPlan>, List<ReadingPlan>> {
		ReadingPlanListResource(ExecutorProvider executors) {
			super(executors);
		}
	}
}
