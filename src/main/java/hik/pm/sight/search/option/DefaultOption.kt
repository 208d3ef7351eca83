package hik.pm.sight.search.option

/** The search source the app uses: the cloud list request made through WildCoverManager. */
class DefaultOption : Option
